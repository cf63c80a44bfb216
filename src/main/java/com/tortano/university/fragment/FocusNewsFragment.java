/*
 * Shows pages of news items in a list under a banner, with pull-to-refresh and load-more paging.
 * initView creates a NewsListPresenter and requests the first news page and the banners. The
 * presenter answers through the TypedCallback methods: onSuccess with news items, onData with
 * banners and onError with a message. pageIndex is the shared state: refresh sets it to 1, load
 * more raises it, and onError lowers it after a failed later page. onSuccess reads it to choose
 * between rebuilding the adapter and appending.
 */
package com.tortano.university.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortano.university.R;
import com.tortano.university.adapter.NewsAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.BannerBean;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.NewsListPresenter;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.ImageLoader;
import com.tortano.university.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class FocusNewsFragment extends BaseFragment<NewsListPresenter> implements TypedCallback<List<NewsBean.ListsBean>, List<BannerBean>> {


    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.error)
    RelativeLayout error;
    /**
     * Parallel lists: index i holds the cover url and title of the i-th banner, and the banner
     * adapters read bannerImages by position.
     */
    List<String> bannerImages;
    List<String> bannerTitles;
    private NewsAdapter adapter;
    /**
     * Null until the first page arrives; initView, onLoadMore, onError and setUserVisibleHint all
     * treat null as nothing loaded yet.
     */
    private List<NewsBean.ListsBean> newsList;
    /**
     * Page number of the latest request, starting at 1.
     */
    private int pageIndex = 1;
    private String type = "1";

    @Override
    public void onSuccess(List<NewsBean.ListsBean> list) {
        if (null != recycler) {
            // Page 1 comes from the first load, a refresh, or a load more while nothing has
            // loaded. It replaces the list and builds a fresh adapter with its click listener and
            // footer view; any later page is appended to the existing list.
            if (pageIndex == 1) {
                newsList = list;
                recycler.setAdapter(adapter = new NewsAdapter(newsList, "师大要闻"));
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the details screen with the item's id, title, cover and url and
                        // the fixed section label; the item's view count is then raised by one in
                        // memory and only that row is redrawn.
                        Intent intent = new Intent(activity, NewsDetailsActivity.class);
                        intent.putExtra("title", "师大要闻");
                        intent.putExtra("id", newsList.get(position).getId());
                        intent.putExtra("titles", newsList.get(position).getTitle());
                        intent.putExtra("image", newsList.get(position).getCover());
                        intent.putExtra("url", newsList.get(position).getUrl());
                        startActivity(intent);
                        newsList.get(position).setView_count(newsList.get(position).getView_count() + 1);
                        adapter.notifyItemChanged(position);
                    }
                });
                // The footer is added once per adapter; its visibility is switched below according
                // to the batch size.
                adapter.addFooterView(View.inflate(activity, R.layout.load_completion, null));
            } else {
                newsList.addAll(list);
                adapter.notifyDataSetChanged();
            }
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
            // A batch of fewer than 10 is the end-of-list test, e.g. page 3 returning 4 items. The
            // adapter's footer view is shown then only if the list holds anything.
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
            // Any successful load hides the error view that onError shows.
            error.setVisibility(View.GONE);
        }

    }

    /**
     * Called by BaseFragment when the RxBus string event arrives; it only redraws the current rows
     * and fetches nothing.
     */
    @Override
    public void refreshData() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.focus_news_fragment;
    }


    @Override
    public void initView(View view) {
        // Setup runs only while no news has loaded; once newsList is set, a recreated view is the
        // cached rootView, which keeps its header, adapter and listeners.
        if (newsList == null) {
            presenter = new NewsListPresenter(this);
            presenter.loadNews(type, pageIndex);
            ClassicsHeader mClassicsHeader = new ClassicsHeader(activity);
            smartRefresh.setRefreshHeader(mClassicsHeader);
            bannerImages = new ArrayList<>();
            bannerTitles = new ArrayList<>();
            // A first image loader for the banner; onData replaces it with one that uses
            // ImageLoader once banners arrive.
            banner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    com.bumptech.glide.Glide.with(activity).load(bannerImages.get(position)).thumbnail(1.0F).centerCrop().into((ImageView) view);
                }
            });
            recycler.setLayoutManager(new LinearLayoutManager(activity));
            recycler.setNestedScrollingEnabled(false);
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Banners are requested again on refresh only while the banner is hidden, that
                    // is, before any non-empty banner list has arrived or after an empty one.
                    if (banner.getVisibility() == View.GONE) {
                        presenter.loadBanners();
                    }
                    // Refresh restarts at page 1, which rebuilds the adapter in onSuccess.
                    pageIndex = 1;
                    presenter.loadNews(type, pageIndex);
                }
            });
            smartRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load more moves to the next page, e.g. from 1 to 2, or asks for page 1 while
                    // nothing has loaded.
                    pageIndex = newsList == null ? 1 : pageIndex + 1;
                    presenter.loadNews(type, pageIndex);
                }
            });
            // The banner stays hidden until onData gets a non-empty list.
            banner.setVisibility(View.GONE);
            presenter.loadBanners();
        }
    }

    @Override
    public void onError(String e) {
        ToastUtils.show(e);
        smartRefresh.finishRefresh(false);//传入false表示刷新失败
        smartRefresh.finishLoadMore(false);//传入false表示加载失败
        // A failed load more gives its page back, so the next one asks for it again.
        if (pageIndex > 1) pageIndex--;
        // The error view is shown only when nothing has loaded; a failed later page keeps the list
        // on screen.
        if (newsList == null) {
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onData(final List<BannerBean> banners) {
        // An empty list hides the banner and leaves the previous image and title lists untouched.
        if (banners.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            // A second load replaces the banners shown before.
            bannerImages.clear();
            bannerTitles.clear();
            for (BannerBean bannerBean : banners) {
                bannerImages.add(bannerBean.getCover());
                bannerTitles.add(bannerBean.getTitle());
            }
            banner.setVisibility(View.VISIBLE);
            banner.setData(bannerImages, bannerTitles);
            banner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageLoader.loadImage(activity, bannerImages.get(position), (ImageView) view);
                }
            });
            // The listener reads the banners list passed to this call, which is why it is declared
            // final; position indexes it directly.
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    Intent intent = new Intent(activity, NewsDetailsActivity.class);
                    // Unlike a list click, only the url is sent, with the isIslodurl extra set to
                    // true.
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", banners.get(position).getUrl());
                    intent.putExtra("isIslodurl", true);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Asks again for the current page and the banners when the fragment becomes visible with
        // nothing loaded, e.g. after a failed first load; presenter is null before initView, so
        // nothing happens then.
        if (isVisibleToUser && newsList == null && presenter != null) {
            presenter.loadNews(type, pageIndex);
            presenter.loadBanners();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Banner auto-play is stopped here and started again in onResume().
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
    }
}
