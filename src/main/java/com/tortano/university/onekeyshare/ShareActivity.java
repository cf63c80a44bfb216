/*
 * Works with ShareBuilder.show. The builder stores itself in the static pending field and starts
 * this activity. onCreate takes the field, clears it and shows the panel on itself, or finishes at
 * once when nothing is pending.
 */
package com.tortano.university.onekeyshare;

import android.app.Activity;
import android.os.Bundle;

/**
 * Holds the share panel when it is shown from a context that is not an activity; it finishes when
 * the panel closes.
 */
public class ShareActivity extends Activity {

    /** The panel that the next start shows. */
    static ShareBuilder pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareBuilder builder = pending;
        // Cleared immediately, so a later onCreate, such as after recreation, finds null and
        // finishes instead of showing the panel a second time.
        pending = null;
        if (builder == null) {
            finish();
        } else {
            builder.show(this);
        }
    }
}
