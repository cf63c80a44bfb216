/*
 * Shows the app's version name from AppUtils after a fixed label, and closes the screen when the
 * back view is tapped.
 */
package com.tortano.university.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortano.university.R;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.utils.AppUtils;

public class VersionActivity extends BaseActivity {


    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.version)
    TextView version;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    public void initView() {
        // The prefix reads "version number: V", so a version name of 1.2 is shown as 版本号：V1.2.
        version.setText("版本号：V" + AppUtils.getAppVersionName(this));
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
