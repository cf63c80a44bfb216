/*
 * Binds LoginActivity to its layout. The constructor finds each required view in the source view
 * and writes it into the activity's package-visible fields. It gives the login, back, QQ, WeChat
 * and forgot-password views debouncing click listeners that all call the single onViewClicked,
 * which tells them apart by view id. It keeps its own reference to every clickable view so that
 * unbind can detach the listeners. unbind is allowed only once.
 */
package com.tortano.university.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View backView;

  private View wxLogoView;
  private View qqLogoView;
  private View forgetView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    View view;
    // The view is looked up once and then cast, because the same view is both the btnLogin field
    // and a click target; the description string is used in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_login,
        "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emali = Utils.findRequiredViewAsType(source, R.id.emali, "field 'emali'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

     view = Utils.findRequiredView(source, R.id.qq_logo, "method 'onViewClicked'");
    qqLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.wx_logo, "method 'onViewClicked'");
    wxLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.forget, "method 'onViewClicked'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable because the field is cleared before the activity's
    // fields are nulled; a second call finds null and throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.emali = null;
    target.pass = null;

    // Removing the listeners drops the views' hold on the activity through the captured target,
    // and nulling the fields keeps later use from reaching the old views.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    backView.setOnClickListener(null);
    backView = null;

    qqLogoView.setOnClickListener(null);
    qqLogoView = null;
    wxLogoView.setOnClickListener(null);
    wxLogoView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
