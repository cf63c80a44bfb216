/*
 * Shows one paged list of video items for the type given in the fragment arguments, with
 * pull-to-refresh and load-more driven by page. CollectionPresenter.loadMedia is called in
 * initView, on refresh, on load more, and when the fragment becomes visible with nothing loaded.
 * Results come back through onSuccess or onError. Page 1 replaces the list and adapter, and later
 * pages append to it. Starting playback of an item calls markRead with that item's id.
 */
package com.tortano.university.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.tortano.university.R;
import com.tortano.university.adapter.VideoAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.MediaBean;
import com.tortano.university.callback.Callback;
import com.tortano.university.presenter.CollectionPresenter;
import com.tortano.university.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class VideoChildrenFragment extends BaseFragment<CollectionPresenter> implements Callback<List<MediaBean.ListsBean>> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.error)
    RelativeLayout error;

    /**
     * Null until the first successful page. onLoadMore, onError and setUserVisibleHint use null to
     * tell that nothing has loaded.
     */
    List<MediaBean.ListsBean> items;
    private VideoAdapter adapter;
    private int type;
    /**
     * The page last requested. When a result arrives with this at 1, it replaces the list.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.video_children_fragment;
    }

    @Override
    public void initView(View view) {
        // VideoVFragment sets this key to 1, 2 or 3, and the value is passed unchanged to every
        // loadMedia call.
        type = getArguments().getInt("type");

        smartRefresh.setRefreshHeader(new ClassicsHeader(activity));
        recycler.setLayoutManager(new LinearLayoutManager(activity));

        // The presenter is given this fragment as its Callback, so results arrive in onSuccess and
        // onError.
        presenter = new CollectionPresenter(this);
        presenter.loadMedia(type, page);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess rebuild the list instead of appending.
                page = 1;
                presenter.loadMedia(type, page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request is made; while nothing has loaded,
                // page 1 is asked for.
                page = items == null ? 1 : page + 1;
                presenter.loadMedia(type, page);
            }
        });

        // Whenever any row leaves the window, for example by scrolling off screen,
        // JZVideoPlayer.goOnPlayOnPause is called.
        recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer.goOnPlayOnPause();
            }
        });
    }

    @Override
    public void onSuccess(List<MediaBean.ListsBean> listsBeen) {
        // The adapter wraps the returned list itself, so pages later added to items show through
        // it. The play listener looks ids up by position in items.
        if (page == 1) {
            items = listsBeen;
            adapter = new VideoAdapter(items);
            recycler.setAdapter(adapter);
            adapter.setListener(new VideoAdapter.OnPlayStartListener() {
                @Override
                public void onPlayStart(int position) {
                    presenter.markRead(items.get(position).getId());
                }
            });

            adapter.addFooterView(View.inflate(activity,
                    R.layout.load_completion, null));

        } else {
            items.addAll(listsBeen);
            adapter.notifyDataSetChanged();
        }

        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();

        // 不足一页时关闭加载更多并显示底部完成视图
        if (listsBeen.size() < 10) {
            // Example: a page of 7 items lands here and turns load more off. A page of 10 keeps it
            // on and hides the footer.
            smartRefresh.setEnableLoadMore(false);
            if (adapter != null) {
                adapter.getFooterLayout().setVisibility(View.VISIBLE);
            }
        } else {
            smartRefresh.setEnableLoadMore(true);
            if (adapter != null) {
                adapter.getFooterLayout().setVisibility(View.GONE);
            }
        }

        // Any successful load hides the error view.
        error.setVisibility(View.GONE);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        smartRefresh.finishRefresh(false);
        smartRefresh.finishLoadMore(false);
        // A failed load more gives its page back, so the next one asks for it again.
        if (page > 1) page--;
        // The error view shows only if nothing has ever loaded. A failure after data exists keeps
        // the current list on screen.
        if (items == null) {
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        JZVideoPlayer.releaseAllVideos();

        if (isVisible && items == null && presenter != null) {
            presenter.loadMedia(type, page);
        }
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
