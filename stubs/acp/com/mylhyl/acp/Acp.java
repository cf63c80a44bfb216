// Stand-in for Acp's com.mylhyl.acp.Acp (not served): checks permissions and asks for those not granted.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission requests. {@link #request} answers onGranted at once when every asked permission is
 * granted. Otherwise it asks the user through a fragment without a view in the caller's
 * FragmentActivity and answers when the result comes back.
 */
public class Acp {

    private static final String FRAGMENT_TAG = "com.mylhyl.acp.request";

    private static final int REQUEST_CODE = 0x0ac9;

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new Acp here, while the library hands back one shared instance.
     */
    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = deniedOf(context, options.getPermissions());
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            // This stub asks through a fragment added to the caller, so the context must be a
            // FragmentActivity. The library asks from its own activity and can first show its
            // rationale and denied dialogs.
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = options.getPermissions();
            fragment.listener = listener;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    private static List<String> deniedOf(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks for the permissions when added; answers the listener with those still not granted (by
     * the result or by a check), then removes itself.
     */
    public static class RequestFragment extends Fragment {

        String[] permissions;

        AcpListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // recreated without its request: nothing to answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(deniedOf(getActivity(), permissions).toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked,
                @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> denied = deniedOf(getActivity(), permissions);
            for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    denied.remove(asked[i]);
                }
            }
            AcpListener answer = listener;
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                answer.onGranted();
            } else {
                answer.onDenied(denied);
            }
        }
    }
}
