/*
 * Loads an image URL into an ImageView with Glide, center-cropped, showing a placeholder and then
 * a thumbnail at one tenth size.
 */
package com.tortano.university.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortano.university.R;

public class ImageLoader {
  public static void loadImage(Context context, String url, ImageView iv) {
    Glide.with(context).load(url)
        .placeholder(R.mipmap.seat_image).centerCrop().thumbnail(0.1f).into(iv);
  }
}
