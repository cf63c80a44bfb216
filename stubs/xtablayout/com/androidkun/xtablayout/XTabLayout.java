// Stand-in for XTabLayout (com.androidkun.xtablayout), written from the app's calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tabs on the design library's TabLayout: setupWithViewPager makes one tab per page title and keeps tabs and
 * pager in step; tabs take custom views; selection is reported with this class's own Tab type.
 */
public class XTabLayout extends TabLayout {

    /** A tab of an XTabLayout. */
    public static class Tab extends TabLayout.Tab {
    }

    public interface OnTabSelectedListener extends TabLayout.BaseOnTabSelectedListener<Tab> {
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every tab made here is this class's Tab, never one of the pool shared with other tab layouts. */
    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    protected boolean releaseFromTabPool(TabLayout.Tab tab) {
        return false;
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        super.setOnTabSelectedListener(listener);
    }
}
