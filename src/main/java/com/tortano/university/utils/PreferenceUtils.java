/*
 * Reads and writes single int and boolean values in one private preferences file named by
 * prefsName, and commits each write synchronously.
 */
package com.tortano.university.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * This field is public and mutable, so changing it sends every later read and write to a
     * different file.
     */
    public static String prefsName = "university";
    public static void putInt(Context mContext, String prefrenceName, int value) {
        SharedPreferences setting = mContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor PE = setting.edit();
        PE.putInt(prefrenceName, value);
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

    public static boolean getBoolean(Context context, String prefrenceName) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        // A missing key reads as false.
        return settings.getBoolean(prefrenceName, false);
    }

    public static int getInt(Context mContext, String prefrenceName) {
        SharedPreferences settings = mContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        // A missing key reads as 0, so a stored 0 and an absent value look the same.
        return settings.getInt(prefrenceName, 0);
    }
}
