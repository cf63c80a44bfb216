/*
 * Connects a ResetPassActivity to its layout through ButterKnife. The constructor looks up each
 * view in the source, stores the typed ones in the activity's fields, and sends clicks on the
 * obtain_code, reset_login and back views to the activity's single onViewClicked(View). unbind
 * undoes this by clearing those fields and detaching the three listeners. It may run only once,
 * because a second call throws.
 */
package com.tortano.university.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

public class ResetPassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private ResetPassActivity target;

  /**
   * The clicked views are kept here only so that unbind can remove their listeners later. back has
   * no matching field in the activity.
   */
  private View backView;

  private View obtainCodeView;

  private View resetLoginView;

  public ResetPassActivity_ViewBinding(ResetPassActivity target, View source) {
    this.target = target;

    View view;
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    target.emali = Utils.findRequiredViewAsType(source, R.id.emali, "field 'emali'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.obtain_code, "field 'obtainCode' and method 'onViewClicked'");
    target.obtainCode = Utils.castView(view, R.id.obtain_code, "field 'obtainCode'", TextView.class);
    obtainCodeView = view;
    // The clicked view is passed through unchanged to the same onViewClicked that reset_login and
    // back also call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_login, "field 'resetLogin' and method 'onViewClicked'");
    target.resetLogin = Utils.castView(view, R.id.reset_login, "field 'resetLogin'", Button.class);
    resetLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPassActivity target = this.target;
    // Stops a second unbind from clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titles = null;
    target.emali = null;
    target.pass = null;
    target.code = null;
    target.obtainCode = null;
    target.resetLogin = null;

    // The listeners are removed so these views no longer hold the anonymous listeners, which refer
    // to the activity.
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    resetLoginView.setOnClickListener(null);
    resetLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
