/*
 * Wires SelfFragment's layout to its fields and click handling. The constructor looks up each
 * required view in source and casts it into the fragment's field. For each of the ten clickable
 * ids it sets a DebouncingOnClickListener that forwards the clicked view to onViewClicked.
 * Clickable views are also kept in fields here so that unbind can remove their listeners. unbind
 * nulls the fragment's fields and those listeners, and it works only once.
 */
package com.tortano.university.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;
import com.tortano.university.view.WaveView;

public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null afterwards marks the binding as cleared.
   */
  private SelfFragment target;

  /**
   * Clickable views, kept only so unbind can take their listeners off. sign_out and heard_image
   * are also stored on the fragment.
   */
  private View signOutView;
  private View heardImageView;
  private View messageView;
  private View collectionView;
  private View cacheView;
  private View versionView;
  private View sizeLayoutView;
  private View loginView;
  private View registerView;
  private View skinLayoutView;

  /**
   * Each lookup needs the id to be present in source. The description strings name the field or
   * method that needed it, for use in the failure message.
   */
  public SelfFragment_ViewBinding(final SelfFragment target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    View view;
    // sign_out is both a field and a click target. The view is found once, cast into the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.sign_out, "field 'signOut' and method 'onViewClicked'");
    target.signOut = Utils.castView(view, R.id.sign_out, "field 'signOut'", LinearLayout.class);
    signOutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and passes the clicked view, p0, to
    // doClick. onViewClicked then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    target.cacheTotal = Utils.findRequiredViewAsType(source, R.id.cache_total, "field 'cacheTotal'", TextView.class);
    // heard_image follows the same pattern as sign_out: it is bound as a field and is also
    // clickable.
    view = Utils.findRequiredView(source, R.id.heard_image, "field 'heardImage' and method 'onViewClicked'");
    target.heardImage = Utils.castView(view, R.id.heard_image, "field 'heardImage'", ImageView.class);
    heardImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noLoginLayout = Utils.findRequiredViewAsType(source, R.id.no_login_layout, "field 'noLoginLayout'", LinearLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", WaveView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    // message, collection, cache, version, size_layout, login, register and skin_layout have no
    // field on the fragment. They are looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache, "method 'onViewClicked'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.size_layout, "method 'onViewClicked'");
    sizeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skin_layout, "method 'onViewClicked'");
    skinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so this.target can be nulled first and the fragment's fields
    // still cleared through the copy. A second call finds null and throws IllegalStateException.
    SelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.signOut = null;
    target.titles = null;
    target.cacheTotal = null;
    target.heardImage = null;
    target.noLoginLayout = null;
    target.username = null;
    target.loginLayout = null;
    target.wave = null;
    target.sex = null;

    // Listeners are also removed from the stored views, so those views no longer reach the
    // fragment after unbind.
    signOutView.setOnClickListener(null);
    signOutView = null;
    heardImageView.setOnClickListener(null);
    heardImageView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    sizeLayoutView.setOnClickListener(null);
    sizeLayoutView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    skinLayoutView.setOnClickListener(null);
    skinLayoutView = null;
  }
}
