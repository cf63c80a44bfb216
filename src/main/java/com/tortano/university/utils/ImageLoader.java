package com.tortano.university.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortano.university.R;

public class ImageLoader {
  public static void loadImage(Context context, String url, ImageView iv) {
    Glide.b(context).load(url)
        .a(R.mipmap.seat_image).a().a(0.1f).into(iv);
  }
}
