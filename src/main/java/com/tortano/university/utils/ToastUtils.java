/*
 * Shows short toasts with a custom layout through one shared Toast that is built lazily from the
 * application instance. The first call creates the toast and inflates its view; every call after
 * that only sets the new text, reattaches the view and shows it again.
 */
package com.tortano.university.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortano.university.R;
import com.tortano.university.application.MyApplication;

public class ToastUtils {
    private static Toast toast;
    private static View toastView;

    public static void show(String string) {
        if (toast == null) {
            // 为空，创建一个
            toast = new Toast(MyApplication.instance);
            // The toast is centered on screen and moved 200 pixels down by the y offset.
            toast.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.setDuration(Toast.LENGTH_SHORT);

            // 获取布局
            toastView = LinearLayout.inflate(MyApplication.instance,
                    R.layout.toastview, null);

            ((TextView) toastView.findViewById(R.id.toast_tv)).setText(string);
        }

        // 不为空，更改文字就好，不用每次都新建

        if (toastView != null) {
            ((TextView) toastView.findViewById(R.id.toast_tv)).setText(string);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
        }

        if (toast != null) {
            toast.show();
        }
    }
}
