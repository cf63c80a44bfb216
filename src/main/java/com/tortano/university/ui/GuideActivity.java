/*
 * First-run guide screen. Its only action, bound to R.id.start, stores the isGuide flag, opens
 * MainActivity and closes the guide.
 */
package com.tortano.university.ui;

import android.content.Intent;

import butterknife.OnClick;

import com.tortano.university.R;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.utils.PreferenceUtils;

/**
 * First-run guide. Starting marks the guide as seen, so WelcomeActivity goes straight to the main
 * screen next time.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.start)
    public void onViewClicked() {
        // Written before leaving, so the flag is set even if the main screen fails to open. The
        // key string has to match wherever the flag is read.
        PreferenceUtils.putBoolean(getApplicationContext(), "isGuide", true);
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
