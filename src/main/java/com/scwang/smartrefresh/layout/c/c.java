package com.scwang.smartrefresh.layout.c;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.i;

/**
 * 协调帮助类
 */
public class c {

    /**
     * 使用 CoordinatorLayout 时 滚动监听需要调用此方法
     * @param content 内容视图
     * @param refresh 刷新布局
     * @param footer  滚动状态监听
     */
    public static void a(View content, h refresh, com.scwang.smartrefresh.layout.b.a footer){
        // Throwable is caught, so any error, including a linkage error, leaves the scroll listener
        // unbound instead of crashing.
        try {
            if (content instanceof CoordinatorLayout) {
                refresh.a().c(false);
                a((ViewGroup) content, refresh.a(), footer);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Binding Appbarlayout
     */
    private static void a(ViewGroup group, final i kernel, final com.scwang.smartrefresh.layout.b.a footer) {
        // Only direct children are scanned, and every AppBarLayout found gets its own listener.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View view = group.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset runs from 0 when expanded down to -totalScrollRange when
                        // collapsed. The first flag is true when fully expanded. The second needs
                        // k() and full collapse, for example range 300 with offset -300.
                        footer.a(verticalOffset >= 0, kernel.k() && appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
