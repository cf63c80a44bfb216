/*
 * Binds VideoVFragment's tab, vp, topLayout and titles fields to required views in source, each
 * found by id and cast to its declared type. unbind clears those fields and the stored target.
 * Because target is null afterwards, a second unbind throws IllegalStateException.
 */
package com.tortano.university.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.tortano.university.R;

public class VideoVFragment_ViewBinding implements Unbinder {
  private VideoVFragment target;

  public VideoVFragment_ViewBinding(VideoVFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before clearing the fields is what makes a repeated unbind fail at the
    // check above.
    this.target = null;

    target.tab = null;
    target.vp = null;
    target.topLayout = null;
    target.titles = null;
  }
}
