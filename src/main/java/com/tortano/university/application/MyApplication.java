/*
 * At process start, keeps the application context in a static field, initializes MobSDK, LitePal
 * and JPush, restores the first stored UserBean as the current user, sets up silent logging and
 * loads the saved text-size level.
 */
package com.tortano.university.application;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tortano.university.bean.UserBean;
import com.tortano.university.utils.FontSizeConfig;
import com.tortano.university.utils.PreferenceUtils;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class MyApplication extends Application {
    public static Context instance;
    public static boolean audioServiceStarted=false;
    /**
     * Null unless a UserBean row exists at startup; AccountPresenter.login also replaces it.
     */
    public static UserBean currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobSDK.init(this);
        LitePal.initialize(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Only the first row is used; with an empty table currentUser stays null.
        if (DataSupport.findAll(UserBean.class).size()!=0){
            currentUser=DataSupport.findAll(UserBean.class).get(0);
        }

        // Logging is switched off
        LogLevel logLevel = LogLevel.NONE;

        Logger.init("university")
                .methodCount(3)
                .hideThreadInfo()
                .logLevel(logLevel);

        FontSizeConfig.textSizeLevel=PreferenceUtils.getInt(getApplicationContext(),"sizegear");
    }
}
