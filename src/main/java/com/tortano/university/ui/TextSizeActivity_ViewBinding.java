/*
 * Connects the standard, large and small views of a TextSizeActivity's layout to its
 * onViewClicked(View), which receives the tapped view. No activity fields are set. The three views
 * are held here only so unbind can remove their listeners, and unbind throws if it is called a
 * second time.
 */
package com.tortano.university.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

public class TextSizeActivity_ViewBinding implements Unbinder {
  private TextSizeActivity target;

  private View standardView;

  private View largeView;

  private View smallView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public TextSizeActivity_ViewBinding(final TextSizeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without any one of the three
    // buttons fails at bind time and not on click.
    view = Utils.findRequiredView(source, R.id.standard, "method 'onViewClicked'");
    standardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.large, "method 'onViewClicked'");
    largeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.small, "method 'onViewClicked'");
    smallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TextSizeActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    standardView.setOnClickListener(null);
    standardView = null;
    largeView.setOnClickListener(null);
    largeView = null;
    smallView.setOnClickListener(null);
    smallView = null;
  }
}
