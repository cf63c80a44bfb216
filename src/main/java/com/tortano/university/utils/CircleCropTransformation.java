/*
 * Acts as a Glide transformation. It crops the image to its centred square and paints that square
 * as a circle onto an ARGB_8888 bitmap of the same size, leaving the corners untouched. The output
 * is always as wide as the shorter side of the input; outWidth and outHeight are not used.
 */
package com.tortano.university.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

  public CircleCropTransformation(Context context) {
    super(context);
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    if (toTransform == null) return null;

    int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

    // These are the offsets that centre the square. For example, a 400x300 image gives size 300,
    // an x offset of 50 and a y offset of 0.
    int widthX = (toTransform.getWidth() - size) / 2;
    int heightY = (toTransform.getHeight() - size) / 2;

    Bitmap squared = Bitmap.createBitmap(toTransform, widthX, heightY, size, size);

    // A pooled bitmap of the right size is reused when the pool has one, and a new bitmap is
    // created otherwise.
    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // The shader places the square at the origin, so a circle of radius size/2 centred at (r, r)
    // lies exactly inside it.
    paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);
    return result;
  }

  @Override public String getId() {
    // Glide uses this id to tell transformations apart when caching results, and the class name
    // makes every instance share one id.
    return getClass().getName();
  }
}
