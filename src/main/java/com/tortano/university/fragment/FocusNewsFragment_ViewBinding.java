/*
 * Connects FocusNewsFragment's banner, recycler, smartRefresh and error fields to views in a
 * layout, and clears them again. The constructor looks each view up by id under the given root and
 * assigns it with the expected type, failing if a required view is absent. unbind, which
 * BaseFragment calls from onDestroyView, sets all four fields to null.
 */
package com.tortano.university.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortano.university.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

public class FocusNewsFragment_ViewBinding implements Unbinder {
    private FocusNewsFragment target;

    public FocusNewsFragment_ViewBinding(FocusNewsFragment target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FocusNewsFragment target = this.target;
        // A second unbind on the same object throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields become null, so callbacks arriving later must check them, as onSuccess
        // does with recycler.
        target.banner = null;
        target.recycler = null;
        target.smartRefresh = null;
        target.error = null;
    }
}
