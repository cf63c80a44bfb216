// Stand-in for JPush's cn.jpush.android.api.JPushInterface (not served): the push service's entry point.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * The push service, here without a server: init only starts (and in debug mode logs) it, so the app
 * starts as it would with the service; pushed messages reach the app's receiver as broadcasts of the
 * service's actions (a test sends them itself).
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /**
     * This init only logs, while the library's init starts the push service and registers the
     * device.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "push service started for " + context.getPackageName());
        }
    }
}
