package com.tortano.university.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static String prefsName = "university";
    public static void putInt(Context mContext, String prefrencname, int key) {
        SharedPreferences setting = mContext.getSharedPreferences(prefsName,
                0);
        SharedPreferences.Editor PE = setting.edit();
        PE.putInt(prefrencname, key);
        PE.commit();
    }

    public static void putBoolean(Context context, String prefrenceName,
                                  boolean isShow) {
        SharedPreferences config = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(prefrenceName, isShow);
        editor.commit();
    }

    public static boolean getBoolean2(Context context, String prefrenceName) {
        SharedPreferences settrings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        boolean isShow = settrings.getBoolean(prefrenceName, false);
        return isShow;
    }

    public static int getInt2(Context mContext, String PrefreName) {
        SharedPreferences murmur = mContext.getSharedPreferences(prefsName,
                0);
        return murmur.getInt(PrefreName, 0);
    }
}
