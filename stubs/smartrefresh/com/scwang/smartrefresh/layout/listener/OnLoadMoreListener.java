// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the content is at its end and load more is enabled. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
