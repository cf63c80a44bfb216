/*
 * Binds RegisterActivity's text fields, sex group and buttons from its layout, and sends clicks on
 * the three targets through debounced listeners to onViewClicked. unbind, which may run only once,
 * nulls every field and removes the listeners.
 */
package com.tortano.university.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

/**
 * Binds RegisterActivity's fields and routes clicks on obtain_code, btn_register and back to its
 * single onViewClicked(View).
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Only the click sources are kept; back is stored even though the activity has no field for it.
   */
  private View obtainCodeView;
  private View btnRegisterView;
  private View backView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, with the quoted field name
    // in the message, so a renamed id fails at bind time instead of leaving a null field.
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    target.emali = Utils.findRequiredViewAsType(source, R.id.emali, "field 'emali'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    // obtain_code is both a field and a click source: it is found once, cast for the field, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.obtain_code, "field 'obtainCode' and method 'onViewClicked'");
    target.obtainCode = Utils.castView(view, R.id.obtain_code, "field 'obtainCode'", TextView.class);
    obtainCodeView = view;
    // Debounced: after one click, further clicks on any debounced view are ignored until the main
    // thread runs the re-enable step the listener posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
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
    RegisterActivity target = this.target;
    // A second unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titles = null;
    target.emali = null;
    target.name = null;
    target.code = null;
    target.pass = null;
    target.sexGroup = null;
    target.obtainCode = null;
    target.btnRegister = null;

    // The listeners capture the activity, so clearing them stops these views from holding it.
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
