/*
 * Converts dp to pixels with the system display density as dp * densityDpi / 160; for example, 10
 * at 480 dpi gives 30.
 */
package com.tortano.university.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static float dpToPx(float spValue) {
        float scale = Resources.getSystem().getDisplayMetrics().densityDpi;
        return spValue * (scale / 160);
    }
}
