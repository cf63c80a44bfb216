/*
 * Links AppBarLayout scrolling to a footer listener when the content view is a CoordinatorLayout.
 * checkCoordinatorLayout turns off nested scrolling on the refresh layout. It then hands the
 * content to wrapperCoordinatorLayout, which adds an offset listener to each AppBarLayout child,
 * and each listener reports two flags to the footer on every offset change. Each call adds fresh
 * listeners, so running it twice on the same content makes the footer get every update twice.
 */
package com.scwang.smartrefresh.layout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 协调帮助类
 */
public class DesignUtil {

    /**
     * 使用 CoordinatorLayout 时 滚动监听需要调用此方法
     * @param content 内容视图
     * @param refresh 刷新布局
     * @param footer  滚动状态监听
     */
    public static void checkCoordinatorLayout(View content, RefreshKernel refresh, com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener footer){
        // Throwable is caught, so any error, including a linkage error, leaves the scroll listener
        // unbound instead of crashing.
        try {
            // Any other content, including null, fails this instanceof test. In that case nested
            // scrolling keeps its current setting and no listener is added.
            if (content instanceof CoordinatorLayout) {
                refresh.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) content, refresh.getRefreshLayout(), footer);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Binding Appbarlayout
     */
    private static void wrapperCoordinatorLayout(ViewGroup group, final RefreshLayout kernel, final com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener footer) {
        // Only direct children are scanned, and every AppBarLayout found gets its own listener.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View view = group.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset runs from 0 when expanded down to -totalScrollRange when
                        // collapsed. The first flag is true when fully expanded. The second needs
                        // isEnableLoadMore() and full collapse, for example range 300 with offset -300.
                        footer.onCoordinatorUpdate(verticalOffset >= 0, kernel.isEnableLoadMore() && appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
