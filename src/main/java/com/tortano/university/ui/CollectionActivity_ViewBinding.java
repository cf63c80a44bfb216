/*
 * Binds CollectionActivity's four view fields by id and routes the back button, through a
 * debouncing click listener, to onViewClicked. unbind nulls those fields, removes the listener and
 * throws if it is called a second time.
 */
package com.tortano.university.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    private View backView;

    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        this.target = target;

        target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.no_message = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'no_message'", ImageView.class);
        // Back has no field, so its view is kept only so that unbind can detach the listener.
        View backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titles = null;
        target.recycler = null;
        target.smartRefresh = null;
        target.no_message = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
