/*
 * Acts as the splash screen. It reads whether the guide was already shown and asks Acp for
 * external storage read and write permissions. It then opens MainActivity (passing along any "url"
 * extra) or GuideActivity after a two-second delay. If the permissions are granted,
 * StartupHelper.checkUpdate runs first and navigation waits for its onUpdateFinished callback; if
 * they are denied, navigation starts at once. navigateNext acts only on its first call, and
 * onDestroy disposes the pending delay.
 */
package com.tortano.university.ui;

import android.content.Intent;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tortano.university.R;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.utils.PreferenceUtils;
import com.tortano.university.utils.StartupHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    /**
     * Chooses the destination: true leads to MainActivity, false leads to GuideActivity.
     */
    private boolean isGuided = false;
    StartupHelper startupHelper;
    /**
     * Set on the first navigateNext call, so any later call (for example a repeated
     * onUpdateFinished) does not start a second timer and a second navigation.
     */
    private boolean navigated = false;
    /** The splash delay, ended when the user leaves this screen before it is over. */
    private Disposable delay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }


    @Override
    public void initView() {


        /**
         * 判断是否引导过
         */
        isGuided = PreferenceUtils.getBoolean(getApplicationContext(),"isGuide");

        /**
         * 要检查的权限
         */
        String[] permission = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
        };

        // When the permissions are granted, StartupHelper runs first and navigation waits for its
        // onUpdateFinished. When they are denied, the helper is skipped and the app moves on anyway.
        Acp.getInstance(this)
                .request(
                        new AcpOptions.Builder().setPermissions(permission)
                                .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        startupHelper = new StartupHelper(WelcomeActivity.this);
                        startupHelper.setUpdateListener(new StartupHelper.StartupCallback() {
                            @Override
                            public void onUpdateFinished() {
                                navigateNext();
                            }
                        });
                        startupHelper.checkUpdate();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        navigateNext();
                    }
                });


    }

    /**
     * 进入下一个界面
     */
    public void navigateNext() {
        if (!navigated) {
            navigated = true;
            // The two seconds count from the first navigateNext call, not from when the screen
            // opened. Observable.timer emits on RxJava's computation scheduler, so observeOn moves
            // the callback to the main thread, where startActivity and finish are called.
            delay = Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Intent intent = new Intent();
                            if (isGuided) {
                                // Passes on the "url" extra this activity was started with; it is
                                // null when that extra was absent.
                                intent.putExtra("url", getIntent().getStringExtra("url"));
                                intent.setClass(WelcomeActivity.this, MainActivity.class);
                            } else {
                                intent.setClass(WelcomeActivity.this, GuideActivity.class);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            // Finishing removes the splash screen from the back stack, so pressing
                            // Back in the next screen does not return here.
                            finish();

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // delay is still null if navigateNext never ran. Disposing it stops a pending timer, so
        // the activity does not navigate after it has been destroyed.
        if (delay != null) {
            delay.dispose();
        }
    }
}
