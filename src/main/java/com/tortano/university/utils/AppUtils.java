/*
 * Reads facts about the installed app and the device from the Android framework: version name and
 * code from the package manager, brand, model and SDK level from Build, and whether a given
 * package owns the top running task. getDeviceInfo collects brand, model and a readable OS version
 * into a string map. getOsVersion turns known SDK levels into release names through a static table
 * that it fills lazily.
 */
package com.tortano.university.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils {


    /**
     * Any exception from the package lookup is caught and only printed, so a failed lookup returns
     * an empty string instead of throwing.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Only the first entry returned by getRunningTasks is compared, so the result is true just
     * when that task's base activity belongs to packageName; an empty list gives false.
     */
    public static boolean isAppInForeground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        if (taskList.size() > 0) {
            // Only the top task is in the foreground.
            for (ActivityManager.RunningTaskInfo taskInfo : taskList.subList(0, 1)) {
                if (taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }


    /**
     * Returns 0 when the app's own package cannot be found.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }


    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }


    /**
     * The keys are fixed strings, and "os" is always "android".
     */
    public static Map<String, String> getDeviceInfo() {
        Map<String, String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("device_brand", getDeviceBrand());
        deviceInfoMap.put("device_model", getDeviceModel());
        deviceInfoMap.put("os_version", getOsVersion());
        deviceInfoMap.put("os", "android");
        return deviceInfoMap;
    }

    /**
     * Stays null until the first getOsVersion call fills it; later calls reuse the same map.
     */
    static Map<Integer, String> osVersionNames;

    public static String getOsVersion() {
        if (osVersionNames == null) {
            osVersionNames = new HashMap<>();
            osVersionNames.put(15, "4.0");
            osVersionNames.put(16, "4.1");
            osVersionNames.put(17, "4.2");
            osVersionNames.put(18, "4.3");
            osVersionNames.put(19, "4.4");
            osVersionNames.put(20, "4.4W");
            osVersionNames.put(21, "5.0");
            osVersionNames.put(22, "5.1");
            osVersionNames.put(23, "6.0");
            osVersionNames.put(24, "7.0");
            osVersionNames.put(25, "7.1.1");
            osVersionNames.put(26, "8.0");
            osVersionNames.put(27, "8.1");
        }
        // A known level maps to its name, so SDK 23 gives "6.0"; a level outside 15 to 27, such as
        // 28, falls back to Build.VERSION.RELEASE.
        return osVersionNames.containsKey(getSdkVersion()) ? osVersionNames.get(getSdkVersion()) : android.os.Build.VERSION.RELEASE;
    }


}
