// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** What a refresh layout lends to its helpers. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
