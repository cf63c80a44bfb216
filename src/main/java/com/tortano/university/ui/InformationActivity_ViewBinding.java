/*
 * Wires InformationActivity to its inflated layout. The constructor looks up each required view,
 * stores it in the activity's fields and attaches debounced click listeners that forward to
 * onViewClicked. unbind later undoes both, and it may run only once.
 */
package com.tortano.university.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

/**
 * Binds InformationActivity's fields and routes clicks on back, heard_image and btn_save to its
 * single onViewClicked(View).
 */
public class InformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already undone.
   */
  private InformationActivity target;

  private View heardImageView;
  private View btnSaveView;
  /**
   * back has no activity field, so this reference exists only so unbind can remove its listener.
   */
  private View backView;

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    // heard_image is both a field and a click source, so the raw view is looked up once, cast for
    // the field and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.heard_image, "field 'heardImage' and method 'onViewClicked'");
    target.heardImage = Utils.castView(view, R.id.heard_image, "field 'heardImage'", ImageView.class);
    heardImageView = view;
    // After one click, the debouncing listener ignores further clicks on any debounced view until
    // the main thread runs the re-enable step it posts, so a double tap gives one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titles = null;
    target.heardImage = null;
    target.name = null;
    target.sexGroup = null;
    target.btnSave = null;

    // Each listener captures the activity, so removing it stops the view from holding the activity
    // after unbind.
    heardImageView.setOnClickListener(null);
    heardImageView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
