/*
 * Binds MainActivity to its layout. It assigns the pager, radio group, title, play icon and audio
 * bar fields. It gives the play and close views debouncing listeners that both call onViewClicked,
 * which tells them apart by view id. It keeps those two views so that unbind can remove the
 * listeners, and unbind may run only once.
 */
package com.tortano.university.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;
import com.tortano.university.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View playView;
  private View closeView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", NoScrollViewPager.class);
    target.rgBtn = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'rgBtn'", RadioGroup.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    // The play view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing the target first means a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rgBtn = null;
    target.audioTitle = null;
    target.play = null;
    target.audioLayout = null;

    // Detaching the listeners drops the references from these views back to the activity.
    playView.setOnClickListener(null);
    playView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
