/*
 * Shows a paged news list with pull-to-refresh and load more, and no banner. initView creates a
 * NewsListPresenter and requests page 1. Results come back through onSuccess and failures through
 * onError; onData is left empty because this fragment never asks for banners. pageIndex ties the
 * steps together: refresh resets it to 1, load more raises it, and a failed later page lowers it.
 * onSuccess rebuilds the adapter on page 1 and appends on later pages.
 */
package com.tortano.university.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortano.university.R;
import com.tortano.university.adapter.NewsAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.NewsListPresenter;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GlimpseFragment extends BaseFragment<NewsListPresenter> implements TypedCallback<List<NewsBean.ListsBean>, Object> {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.error)
    RelativeLayout error;
    private NewsAdapter adapter;
    private List<NewsBean.ListsBean> newsList;
    private int pageIndex = 1;
    /**
     * Passed unchanged to every loadNews call here; it differs from the value used in
     * FocusNewsFragment.
     */
    private String type = "3";

    @Override
    public void onSuccess(List<NewsBean.ListsBean> list) {
        // Page 1 comes from the first load, a refresh, or a load more while nothing has loaded,
        // and swaps in both a new list and a new adapter with its click listener and footer view.
        if (pageIndex == 1) {
            newsList = list;
            recycler.setAdapter(adapter = new NewsAdapter(newsList, "师大掠影"));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Sends the item's id, title, cover and url with the section label, then
                    // raises its view count in memory and redraws just that row.
                    Intent intent = new Intent(activity, NewsDetailsActivity.class);
                    intent.putExtra("title", "师大掠影");
                    intent.putExtra("id", newsList.get(position).getId());
                    intent.putExtra("titles", newsList.get(position).getTitle());
                    intent.putExtra("image", newsList.get(position).getCover());
                    intent.putExtra("url", newsList.get(position).getUrl());
                    startActivity(intent);
                    newsList.get(position).setView_count(newsList.get(position).getView_count() + 1);
                    adapter.notifyItemChanged(position);
                }
            });
            adapter.addFooterView(View.inflate(activity, R.layout.load_completion, null));
        } else {
            // Later pages extend the current list, and the whole adapter is redrawn.
            newsList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Example: a 7-item batch ends paging and shows the adapter's footer view if the list is
        // non-empty. A 10-item batch keeps paging on.
        if (list.size() < 10) {
            smartRefresh.setEnableLoadMore(false);
            if (adapter != null && newsList.size() > 0) {
                adapter.getFooterLayout().setVisibility(View.VISIBLE);
            }
        } else {
            smartRefresh.setEnableLoadMore(true);
            if (adapter != null) {
                adapter.getFooterLayout().setVisibility(View.GONE);
            }
        }
        // Clears the error view that a failed first load showed.
        error.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
        // Reached through BaseFragment's RxBus event; it only redraws and makes no request.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.glimpse_fragment;
    }


    @Override
    public void initView(View view) {
        // Setup runs only while nothing has loaded, since the cached rootView keeps its header,
        // layout manager and listeners when the view is recreated.
        if (newsList == null) {
            ClassicsHeader mClassicsHeader = new ClassicsHeader(activity);
            smartRefresh.setRefreshHeader(mClassicsHeader);
            recycler.setLayoutManager(new LinearLayoutManager(activity));
            presenter = new NewsListPresenter(this);
            presenter.loadNews(type, pageIndex);
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh always restarts at page 1, which replaces the list in onSuccess.
                    pageIndex = 1;
                    presenter.loadNews(type, pageIndex);
                }
            });
            smartRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Moves to the next page, e.g. from 2 to 3, or to page 1 while nothing has loaded.
                    pageIndex = newsList == null ? 1 : pageIndex + 1;
                    presenter.loadNews(type, pageIndex);
                }
            });
        }
    }

    /**
     * Empty because no banner request is ever made here.
     */
    @Override
    public void onData(Object bannerBeen) {
    }

    @Override
    public void onError(String e) {
        ToastUtils.show(e);
        smartRefresh.finishRefresh(false);//传入false表示刷新失败
        smartRefresh.finishLoadMore(false);//传入false表示加载失败
        // A failed load more gives its page back, so the next one asks for it again.
        if (pageIndex > 1) pageIndex--;
        // Only an empty screen gets the error view; a failed later page leaves the loaded rows
        // visible.
        if (newsList == null) {
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Retries the current page on becoming visible with nothing loaded; before initView,
        // presenter is null and nothing happens.
        if (isVisibleToUser && newsList == null && presenter != null) {
            presenter.loadNews(type, pageIndex);
        }
    }

}
