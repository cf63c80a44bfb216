/*
 * Drives a load-more footer row from one int status. setLoadMoreStatus stores the status, and
 * convert, called with the row's holder, turns it into one boolean for each of three ids that a
 * subclass supplies, sent through the private visible helpers. A subclass provides the layout id
 * and the three view ids. The load-end id may be 0, which both visibleLoadEnd and isLoadEndGone
 * read as having no load-end view.
 */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds a status (default 1) that decides which of the ids from getLoadingViewId(),
 * getLoadFailViewId() and getLoadEndViewId() is passed to the helper with true. Any status outside
 * 1 to 4 passes nothing.
 */
public abstract class LoadMoreView {
    /**
     * Only convert reads this, so a new status shows the next time convert runs. setLoadMoreStatus
     * accepts any int without a range check.
     */
    private int mLoadMoreStatus = 1;
    private boolean mLoadMoreEndGone = false;

    public abstract int getLayoutId();

    private void visibleLoading(BaseViewHolder helper, boolean isLoad) {
        helper.setGone(getLoadingViewId(), isLoad);
    }

    private void visibleLoadFail(BaseViewHolder helper, boolean isLoad) {
        helper.setGone(getLoadFailViewId(), isLoad);
    }

    /**
     * A getLoadEndViewId() of 0 means there is no third id, so the helper is not called for it.
     */
    private void visibleLoadEnd(BaseViewHolder helper, boolean isLoad) {
        int loadEndViewId = getLoadEndViewId();
        if (loadEndViewId != 0) {
            helper.setGone(loadEndViewId, isLoad);
        }
    }

    /**
     * These two ids are always passed to the helper, so unlike the load-end id, a 0 here is not
     * skipped.
     */
    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    /**
     * Status 1 passes false for all three ids. Statuses 2, 3 and 4 pass true only for the loading,
     * load fail or load end id, in that order.
     */
    public void convert(BaseViewHolder helper) {
        // Every handled case sets all three ids, so a reused holder loses whatever an earlier
        // status left on it. The default case leaves the holder untouched.
        switch (mLoadMoreStatus){
            case 1:
                visibleLoading(helper,false);
                visibleLoadFail(helper,false);
                visibleLoadEnd(helper,false);
                break;
            case 2:
                visibleLoading(helper, true);
                visibleLoadFail(helper,false);
                visibleLoadEnd(helper,false);
                break;
            case 3:
                visibleLoading(helper,false);
                visibleLoadFail(helper,true);
                visibleLoadEnd(helper,false);
                break;
            case 4:
                visibleLoading(helper,false);
                visibleLoadFail(helper,false);
                visibleLoadEnd(helper,true);
                break;
            default:
                break;
        }

    }

    /**
     * This is always true when getLoadEndViewId() is 0. Otherwise it returns mLoadMoreEndGone.
     */
    public final boolean isLoadEndGone() {
        return getLoadEndViewId() == 0 ? true : mLoadMoreEndGone;
    }
}
