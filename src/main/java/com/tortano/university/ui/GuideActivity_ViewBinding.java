/*
 * ButterKnife binding for GuideActivity. The constructor finds R.id.start in the source view and
 * attaches a click listener that calls onViewClicked. unbind detaches that listener and drops both
 * references.
 */
package com.tortano.university.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

/**
 * Routes clicks on start to GuideActivity's no-argument onViewClicked().
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View startView;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.start is missing from the layout, and the description string
    // is used in that error.
    view = Utils.findRequiredView(source, R.id.start, "method 'onViewClicked'");
    startView = view;
    // DebouncingOnClickListener ignores further clicks that come in right after one has been
    // handled, so a double tap does not open MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
