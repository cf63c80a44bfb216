/*
 * Fills the titles and version fields of a VersionActivity from its layout and sends clicks on the
 * back view to the activity's onViewClicked, which takes no arguments. unbind clears both fields
 * and the back listener, and it may run only once.
 */
package com.tortano.university.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View backView;

  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    View view;
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // back has no field in the activity. Its view is kept here only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VersionActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titles = null;
    target.version = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
