// Stand-in for MobSDK's com.mob.MobSDK (not served): start-up of the share SDK, here without its server.
package com.mob;

import android.content.Context;

public class MobSDK {

    /** Nothing to start: the share platforms of this stand-in need no keys or connection. */
    public static void init(Context context) {
    }
}
