/*
 * Writes warning-level log lines under one fixed tag, but only while the public enabled flag is
 * set.
 */
package me.dorvarel.fimageselectorlibrary.util;

import android.util.Log;

public final class Logger {

    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.w("MPhoto", message);
        }
    }
}
