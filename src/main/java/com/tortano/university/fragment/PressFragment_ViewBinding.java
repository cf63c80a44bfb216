/*
 * Binds PressFragment to its inflated layout. The constructor stores fifteen views in the
 * fragment's fields, then wires five clickable areas so that each click goes to onViewClicked()
 * with the tapped view, whose id picks the action. unbind() reverses both steps and can run only
 * once; the click views are kept so their listeners can be removed.
 */
package com.tortano.university.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a second unbind() finds it null and throws.
   */
  private PressFragment target;

  /**
   * Kept only so unbind() can detach the listeners set on these views.
   */
  private View plateLayoutView;
  private View catalogLayoutView;
  private View dataLayoutView;
  private View outTimeView;
  private View outPlateView;

  public PressFragment_ViewBinding(final PressFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view is not
    // of the given type, so a layout that drops a view fails here at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.plateNextIcon = Utils.findRequiredViewAsType(source, R.id.plate_next_icon, "field 'plateNextIcon'", ImageView.class);
    target.catalog = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'catalog'", TextView.class);
    target.catalogNextIcon = Utils.findRequiredViewAsType(source, R.id.catalog_next_icon, "field 'catalogNextIcon'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.dateNextIcon = Utils.findRequiredViewAsType(source, R.id.date_next_icon, "field 'dateNextIcon'", ImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.timeTagLayout = Utils.findRequiredViewAsType(source, R.id.time_tag_layout, "field 'timeTagLayout'", LinearLayout.class);
    target.plateTagLayout = Utils.findRequiredViewAsType(source, R.id.plate_tag_layout, "field 'plateTagLayout'", LinearLayout.class);
    target.plateRecycler = Utils.findRequiredViewAsType(source, R.id.plate_recycler, "field 'plateRecycler'", RecyclerView.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", ViewPager.class);
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", RelativeLayout.class);
    target.error_loading = Utils.findRequiredViewAsType(source, R.id.error_loading, "field 'error_loading'", ImageView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // Click views are looked up without a type cast since only setOnClickListener() is needed; the
    // quoted method name appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'onViewClicked'");
    plateLayoutView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run once more, so a quick double tap reaches onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_layout, "method 'onViewClicked'");
    catalogLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_layout, "method 'onViewClicked'");
    dataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_time, "method 'onViewClicked'");
    outTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_plate, "method 'onViewClicked'");
    outPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields, so code reading them afterwards sees null;
    // PressFragment's onSuccess() checks date for this.
    target.title = null;
    target.plateNextIcon = null;
    target.catalog = null;
    target.catalogNextIcon = null;
    target.date = null;
    target.dateNextIcon = null;
    target.top = null;
    target.recycler = null;
    target.timeTagLayout = null;
    target.plateTagLayout = null;
    target.plateRecycler = null;
    target.view_page = null;
    target.error_layout = null;
    target.error_loading = null;
    target.smartRefresh = null;

    // Detaching each listener keeps these views from holding the fragment through the listener,
    // which captured it.
    plateLayoutView.setOnClickListener(null);
    plateLayoutView = null;
    catalogLayoutView.setOnClickListener(null);
    catalogLayoutView = null;
    dataLayoutView.setOnClickListener(null);
    dataLayoutView = null;
    outTimeView.setOnClickListener(null);
    outTimeView = null;
    outPlateView.setOnClickListener(null);
    outPlateView = null;
  }
}
