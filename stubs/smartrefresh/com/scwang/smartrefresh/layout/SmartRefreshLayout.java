// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DesignUtil;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull to refresh through the support library's SwipeRefreshLayout; load more when its scrolling content (a
 * RecyclerView or NestedScrollView, itself or inside the content) is at its end and load more is enabled.
 * Both end on finish.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    protected com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected boolean mEnableLoadMore = true;
    protected boolean mLoading;
    /** False while a CoordinatorLayout content says its app bar keeps the end out of reach. */
    protected boolean mCoordinatorLoadMore = true;
    protected View mScrollTarget;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        // The header is ignored and the pull shows SwipeRefreshLayout's spinner, where
        // SmartRefreshLayout lays the given header out above the content.
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends the refresh; success or not, the content stays as it is. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Ends the load more, so the next time the content is at its end loads more again. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // Only the flag is cleared because this stub has no footer to hide, unlike
        // SmartRefreshLayout, which closes its footer here.
        mLoading = false;
        return this;
    }

    /** True from the start of a load more until it is finished. */
    public boolean isLoading() {
        return mLoading;
    }

    /** Ends whichever of refresh and load more is running. */
    @Override
    public RefreshLayout closeHeaderOrFooter() {
        finishRefresh(false);
        return finishLoadMore(false);
    }

    @Override
    public boolean canChildScrollUp() {
        return mScrollTarget != null ? mScrollTarget.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mScrollTarget == null) {
            bindContent();
        }
    }

    /** Finds the content (the child that is not the spinner) and listens to the scrolling of its scroller. */
    protected void bindContent() {
        View content = null;
        for (int i = 0; i < getChildCount() && content == null; i++) {
            if (!(getChildAt(i) instanceof ImageView)) {
                content = getChildAt(i);
            }
        }
        mScrollTarget = findScrollTarget(content);
        if (mScrollTarget == null) {
            return;
        }
        DesignUtil.checkCoordinatorLayout(content, new RefreshKernel() {
            @Override
            public RefreshLayout getRefreshLayout() {
                return SmartRefreshLayout.this;
            }
        }, new CoordinatorLayoutListener() {
            @Override
            public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
                setEnabled(enableRefresh);
                mCoordinatorLoadMore = enableLoadMore;
                checkLoadMore();
            }
        });
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore();
                }
            });
        } else {
            ((NestedScrollView) mScrollTarget).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkLoadMore();
                }
            });
        }
    }

    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts a load more when the content cannot scroll further down and nothing else is running. */
    protected void checkLoadMore() {
        if (mEnableLoadMore && mCoordinatorLoadMore && !mLoading && !isRefreshing() && mLoadMoreListener != null
                && mScrollTarget != null && !mScrollTarget.canScrollVertically(1)) {
            mLoading = true;
            // Posted: a scroll callback may come in the middle of the list's layout.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }
}
