/*
 * Connects GlimpseFragment's recycler, smartRefresh and error fields to views found by id under
 * the given root, each cast to its field type. It clears them in unbind, which BaseFragment calls
 * from onDestroyView.
 */
package com.tortano.university.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortano.university.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GlimpseFragment_ViewBinding implements Unbinder {
    private GlimpseFragment target;

    public GlimpseFragment_ViewBinding(GlimpseFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GlimpseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws IllegalStateException; the fragment's
        // fields stay null afterwards until the next binding.
        this.target = null;

        target.recycler = null;
        target.smartRefresh = null;
        target.error = null;
    }
}
