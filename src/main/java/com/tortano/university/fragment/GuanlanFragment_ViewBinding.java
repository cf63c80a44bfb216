/*
 * Connects GuanlanFragment's list, refresh layout and error view to views in its inflated layout,
 * and nulls them again on unbind.
 */
package com.tortano.university.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortano.university.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuanlanFragment_ViewBinding implements Unbinder {
  private GuanlanFragment target;

  public GuanlanFragment_ViewBinding(GuanlanFragment target, View source) {
    this.target = target;

    // Each view is found by id and cast, and a missing view or one of another type fails here,
    // naming the field in the message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GuanlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.recycler = null;
    target.smartRefresh = null;
    target.error = null;
  }
}
