/*
 * Shows a paged list of news items of one type, fetched through NewsListPresenter, which answers
 * this fragment as its TypedCallback. initView sets up pull-to-refresh and load-more and asks for
 * page 1. In onSuccess, a page-1 result builds a fresh adapter, and later pages are appended to
 * the same list. The page field is shared by the listeners and the callbacks: it is moved before
 * each request and read again when the answer arrives, so it must still hold the requested page
 * then. Tapping an item opens NewsDetailsActivity and bumps that item's view count locally.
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
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.NewsListPresenter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * News list for type "4", fetched a page at a time; the results arrive through onSuccess,
 * onError and onData.
 */
public class GuanlanFragment extends BaseFragment<NewsListPresenter> implements TypedCallback<List<NewsBean.ListsBean>, Object> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.error)
    RelativeLayout error;

    /**
     * Next page to request. A page-1 result replaces newsList in onSuccess, and any other page is
     * appended.
     */
    private int page = 1;
    private String typeId = "4";
    private NewsAdapter newsAdapter;
    /**
     * Set only in onSuccess from a page-1 result, so null means nothing has loaded yet. In that
     * state page stays 1, because load-more asks for 1 and onError only steps back from pages
     * above 1.
     */
    private List<NewsBean.ListsBean> newsList;

    @Override
    public int getLayoutId() {
        return R.layout.guanlan_fragment;
    }

    @Override
    public void initView(View view) {
        // Setup is skipped once a list exists, so a later call adds no second presenter, listener
        // pair or request.
        if (newsList == null) {
            ClassicsHeader header = new ClassicsHeader(activity);
            smartRefresh.setRefreshHeader(header);
            recycler.setLayoutManager(new LinearLayoutManager(activity));
            presenter = new NewsListPresenter(this);
            presenter.loadNews(typeId, page);
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Reset to page 1 so that onSuccess replaces the list instead of appending
                    // to it.
                    page = 1;
                    presenter.loadNews(typeId, page);
                }
            });
            smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Raised before the request, because any page other than 1 is appended to
                    // newsList. While nothing has loaded, page 1 is asked for.
                    page = newsList == null ? 1 : page + 1;
                    presenter.loadNews(typeId, page);
                }
            });
        }
    }

    @Override
    public void refreshData() {
        // Redraws the rows already held without a new request, and does nothing before the first
        // list arrives.
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Retries the first load when the tab is shown with nothing loaded, once initView has
            // made the presenter. Page is 1 here, so the answer replaces the list.
            if (newsList == null && presenter != null) {
                presenter.loadNews(typeId, page);
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        // Both are ended as failed, since refresh and load-more share this callback and which one
        // was running is not recorded.
        smartRefresh.finishRefresh(false);
        smartRefresh.finishLoadMore(false);
        // A failed load more gives its page back, so the next one asks for it again.
        if (page > 1) page--;
        // The error view only covers the empty case, so a failure after a list is shown leaves
        // that list in place.
        if (newsList == null) {
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(List<NewsBean.ListsBean> data) {
        if (page == 1) {
            newsList = data;
            // The category is type 4's name, which the collection list carries; the tab title
            // "思想汇" is sent as the "title" extra.
            newsAdapter = new NewsAdapter(newsList, "师大观澜");
            // A new adapter comes with each page-1 result, so the click listener and footer below
            // are attached to it every time.
            recycler.setAdapter(newsAdapter);
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    Intent intent = new Intent(activity, NewsDetailsActivity.class);
                    intent.putExtra("title", "思想汇");
                    intent.putExtra("id", newsList.get(position).getId());
                    intent.putExtra("titles", newsList.get(position).getTitle());
                    intent.putExtra("image", newsList.get(position).getCover());
                    intent.putExtra("url", newsList.get(position).getUrl());
                    startActivity(intent);
                    // The count is raised locally after the details screen is started, and
                    // notifyItemChanged redraws only that row.
                    newsList.get(position).setView_count(newsList.get(position).getView_count() + 1);
                    baseAdapter.notifyItemChanged(position);
                }
            });
            // Each adapter gets one footer, and the branches below only toggle its visibility.
            View contentBottom = View.inflate(activity, R.layout.load_completion, null);
            newsAdapter.addFooterView(contentBottom);
        } else {
            newsList.addAll(data);
            newsAdapter.notifyDataSetChanged();
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Fewer items than a full page means there is nothing more to load
        if (data.size() < 10) {
            smartRefresh.setEnableLoadMore(false);
            // For example, if page 2 returns 4 items, load-more turns off and the footer shows. An
            // empty page-1 result also turns load-more off but leaves the footer as it is, because
            // the list is empty.
            if (newsAdapter != null && newsList.size() > 0) {
                newsAdapter.getFooterLayout().setVisibility(View.VISIBLE);
            }
        } else {
            // A full page of 10 keeps load-more on and hides the footer.
            smartRefresh.setEnableLoadMore(true);
            if (newsAdapter != null) {
                newsAdapter.getFooterLayout().setVisibility(View.GONE);
            }
        }
        // Any success hides the error view that onError may have shown.
        error.setVisibility(View.GONE);
    }

    /**
     * The second callback type is Object here and its result is ignored.
     */
    @Override
    public void onData(Object empty) {
    }
}
