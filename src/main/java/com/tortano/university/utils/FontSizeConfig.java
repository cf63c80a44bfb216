/*
 * Scales a TextView's base sp size by the global textSizeLevel: 0 keeps it, 1 multiplies it by 0.8
 * and 2 by 1.2, so 15 becomes 12 or 18; any other level leaves the size unchanged.
 */
package com.tortano.university.utils;

import android.util.TypedValue;
import android.widget.TextView;

public class FontSizeConfig {

  //文字大小 0：（默认）中号 1：（缩小）较小号 2：（放大）大号
  public static int textSizeLevel = 0;

  public static void setTextSize(TextView textView, int defaultSize) {
    if (textSizeLevel == 0) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,1f * defaultSize);
    } else if (textSizeLevel == 1) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0.8f * defaultSize);
    } else if (textSizeLevel == 2) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1.2f * defaultSize);
    }
  }
}
