/*
 * Lets the user choose one of three text sizes. Each button sets the shared
 * FontSizeConfig.textSizeLevel, stores the same level under "sizegear" through PreferenceUtils,
 * and then posts "sizegear" on RxBus so that subscribers can react to the change.
 */
package com.tortano.university.ui;

import android.view.View;

import butterknife.OnClick;

import com.tortano.university.R;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.utils.FontSizeConfig;
import com.tortano.university.utils.PreferenceUtils;
import com.tortano.university.utils.RxBus;

public class TextSizeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_size;
    }

    @Override
    public void initView() {

    }


    @OnClick({R.id.large, R.id.small, R.id.standard})
    public void onViewClicked(View view) {
        // Levels are standard 0, small 1 and large 2, and each branch sets the in-memory field and
        // the stored preference to the same number.
        switch (view.getId()) {
            case R.id.large:
                FontSizeConfig.textSizeLevel = 2;
                PreferenceUtils.putInt(getApplicationContext(),"sizegear",2);
                break;
            case R.id.small:
                FontSizeConfig.textSizeLevel = 1;
                PreferenceUtils.putInt(getApplicationContext(),"sizegear",1);
                break;
            case R.id.standard:
                FontSizeConfig.textSizeLevel = 0;
                PreferenceUtils.putInt(getApplicationContext(),"sizegear",0);
                break;
        }
        // Posted only after both the field and the preference have been written.
        RxBus.getInstance().post("sizegear");
    }
}
