/*
 * Drives the newspaper screen: a header with plate, catalog and date tabs, a date panel listing
 * issues, a plate panel listing the chosen issue's plates, and a ViewPager holding a page view and
 * a catalog list. PressPresenter loads issues and answers through onSuccess() or onError().
 * onSuccess() fills the date grid and, through bindPlates(), the plate grid and both child pages.
 * Plate changes travel over RxBus as PagerFlipBean: every flip updates the title and plate
 * selection, and a flip from the catalog list also scrolls the page view.
 */
package com.tortano.university.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortano.university.R;
import com.tortano.university.adapter.FragmentAdapter;
import com.tortano.university.adapter.PopAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.NewPagerBean;
import com.tortano.university.bean.PagerFlipBean;
import com.tortano.university.callback.Callback;
import com.tortano.university.presenter.PressPresenter;
import com.tortano.university.utils.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PressFragment extends BaseFragment<PressPresenter> implements Callback<List<NewPagerBean>> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.plate_next_icon)
    ImageView plateNextIcon;
    @BindView(R.id.catalog)
    TextView catalog;
    @BindView(R.id.catalog_next_icon)
    ImageView catalogNextIcon;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.date_next_icon)
    ImageView dateNextIcon;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.time_tag_layout)
    LinearLayout timeTagLayout;
    @BindView(R.id.plate_tag_layout)
    LinearLayout plateTagLayout;
    @BindView(R.id.plate_recycler)
    RecyclerView plateRecycler;
    @BindView(R.id.view_page)
    ViewPager view_page;
    @BindView(R.id.error_layout)
    RelativeLayout error_layout;
    @BindView(R.id.error_loading)
    ImageView error_loading;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private int currentTab = 0;//当前展示Tab项， 0 - 《版面》，1 - 《目录》
    private int pageIndex = 0;//当前可见页面
    private PopAdapter dateAdapter, plateAdapter;
    /**
     * Rebuilt by bindPlates() for the chosen issue; plateList and sources are index-aligned with
     * one entry per plate, and a plate's index is also the type stamped on its news items.
     */
    private List<String> dateList, plateList, sources;
    /**
     * Issues from the last successful load; stays null until one succeeds, which
     * setUserVisibleHint() uses to decide whether to load.
     */
    private List<NewPagerBean> pagerBeans;
    private List<NewPagerBean.PageBean.NewsBean> allNews;
    private List<BaseFragment> fragments;
    /**
     * Subscription to flip messages, made once in initView() and ended in onDestroy().
     */
    private io.reactivex.disposables.Disposable flipDisposable;
    private NewsPapersFragment papersFragment;
    private MenuFragment menuFragment;

    @Override
    public int getLayoutId() {
        return R.layout.press_fragment;
    }

    @Override
    public void initView(View view) {
        // The null check makes setup run once per fragment instance even if the view is created
        // again; child fragments, listeners, the bus subscription and the presenter are not
        // rebuilt.
        if (fragments == null) {
            fragments = new ArrayList<>();
            papersFragment = new NewsPapersFragment();
            menuFragment = new MenuFragment();
            fragments.add(papersFragment);
            fragments.add(menuFragment);

            view_page.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
            view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swiping the pager also switches tabs: page 0 is the plate tab and page 1 the
                    // catalog tab, matching the highlightTab() cases.
                    currentTab = position;
                    pageIndex = position;
                    highlightTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //监听整版翻页Rxbus消息
            flipDisposable = RxBus.getInstance().toObservable(PagerFlipBean.class).subscribe(new Consumer<PagerFlipBean>() {
                public void handleFlip(PagerFlipBean flipBean) throws Exception {
                    // Negative positions are ignored; a valid one indexes plateList from the
                    // latest bindPlates() call.
                    if (flipBean.getPos() >= 0) {
                        title.setText(plateList.get(flipBean.getPos()));
                        plateAdapter.setSelectedPosition(flipBean.getPos());
                        // Flips reported by the page view itself are flagged as self and need no
                        // scroll back; flips from the catalog list move the page view to the same
                        // plate.
                        if (!flipBean.isSelf()) {
                            papersFragment.scrollToPage(flipBean.getPos());
                        }
                    }
                }

                @Override
                public void accept(PagerFlipBean flipBean) throws Exception {
                    handleFlip(flipBean);
                }
            });
            // Tapping the error image retries the load; presenter is read at tap time, so creating
            // it a few lines later is enough.
            error_loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadPagers();
                }
            });
            // Created here and not earlier, so setUserVisibleHint() skips loading while presenter
            // is still null.
            presenter = new PressPresenter(this);
            presenter.loadPagers();
            smartRefresh.setRefreshHeader(new ClassicsHeader(activity));
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                    presenter.loadPagers();
                }
            });
            // Only pull-to-refresh is used; each refresh calls loadPagers() again.
            smartRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public void onError(String message) {
        // An error only reveals the retry layout and ends a pull to refresh; data already shown stays.
        error_layout.setVisibility(View.VISIBLE);
        smartRefresh.finishRefresh(false);
    }

    /**
     * Returns all three header items to the normal text color and hides their arrow icons;
     * highlightTab() starts from this state.
     */
    public void resetTabColors() {
        title.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
        plateNextIcon.setVisibility(View.INVISIBLE);

        catalog.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
        catalogNextIcon.setVisibility(View.INVISIBLE);

        date.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
        dateNextIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * 0 highlights the plate tab, 1 the catalog tab and any other value the date tab, each in one
     * fixed color with its arrow shown; e.g. highlightTab(2) marks the date tab while the date
     * panel is open.
     */
    private void highlightTab(int type) {
        resetTabColors();
        switch (type) {
            case 0:
                title.setTextColor(Color.parseColor("#AC1E1A"));
                plateNextIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                catalog.setTextColor(Color.parseColor("#AC1E1A"));
                catalogNextIcon.setVisibility(View.VISIBLE);
                break;
            default:
                date.setTextColor(Color.parseColor("#AC1E1A"));
                dateNextIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSuccess(List<NewPagerBean> response) {
        // A reply that arrives while no views are bound finds date null and is dropped.
        if (date != null) {
            pagerBeans = response;
            dateList = new ArrayList<>();
            for (NewPagerBean bean : response) {
                // One date entry per issue, in reply order, so a grid position is also the issue's
                // index in pagerBeans.
                dateList.add(bean.getNumber());
            }
            if (dateList.size() != 0) {
                date.setText(dateList.get(0));
            }

            recycler.setLayoutManager(new GridLayoutManager(activity, 4));
            recycler.setAdapter(dateAdapter = new PopAdapter(dateList));
            dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    date.setText(dateList.get(position));
                    dateAdapter.setSelectedPosition(position);
                    dateAdapter.notifyDataSetChanged();
                    timeTagLayout.setVisibility(View.GONE);
                    // Closing the date panel hands the highlight back to whichever of the plate or
                    // catalog tab was current.
                    highlightTab(currentTab);

                    // Choosing an issue rebuilds the plate grid and both child pages for it.
                    bindPlates(pagerBeans.get(position).getPage());
                }
            });
            if (response.size() != 0) {
                // The first issue is shown by default; an empty reply leaves the plate grid and
                // child pages as they were.
                bindPlates(response.get(0).getPage());
            }
            error_layout.setVisibility(View.GONE);
            smartRefresh.finishRefresh();
        }
    }

    private void bindPlates(List<NewPagerBean.PageBean> pages) {
        plateList = new ArrayList<>();
        sources = new ArrayList<>();
        allNews = new ArrayList<>();
        int i = 0;
        for (NewPagerBean.PageBean bean : pages) {
            // The shown plate name has that character stripped, while news items keep the full
            // name, which is what scrollToTitle() compares against.
            plateList.add(bean.getName().replace("第", ""));
            sources.add(bean.getSource());
            for (NewPagerBean.PageBean.NewsBean newsBean : bean.getNews()) {
                newsBean.setName(bean.getName());
                // The type is the plate's index; e.g. with plates of two and one news items,
                // allNews holds three items typed 0, 0 and 1, so the catalog list can tell which
                // plate is in view.
                newsBean.setType(i);
                allNews.add(newsBean);
            }
            i++;
        }

        plateRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        plateRecycler.setAdapter(plateAdapter = new PopAdapter(plateList));
        plateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                title.setText(plateList.get(position));
                plateAdapter.setSelectedPosition(position);
                plateAdapter.notifyDataSetChanged();
                plateTagLayout.setVisibility(View.GONE);
                highlightTab(currentTab);
                // Both child pages are asked to move, but each acts only while it is the page the
                // user sees.
                menuFragment.scrollToTitle(pages.get(position).getName());
                papersFragment.scrollToPageIfVisible(position);
            }
        });

        // The page view skips the update while its recycler is null; the catalog list stores the
        // items either way but builds its adapter only when its recycler exists.
        papersFragment.showPapers(sources);
        menuFragment.showNews(allNews);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on first display if nothing has loaded yet and initView() has created the
        // presenter.
        if (isVisibleToUser && pagerBeans == null && presenter != null) {
            presenter.loadPagers();
        }
    }

    @OnClick({R.id.plate_layout, R.id.catalog_layout, R.id.data_layout, R.id.out_time, R.id.out_plate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.plate_layout:
                // An open date panel closes first and gives the highlight back to the current tab.
                if (timeTagLayout.getVisibility() == View.VISIBLE) {
                    timeTagLayout.setVisibility(View.GONE);
                    highlightTab(currentTab);
                }
                // Tapping the tab already shown toggles the plate panel; tapping it from the other
                // tab only switches tabs and leaves the panel as it is.
                if (currentTab == 0) {
                    if (plateTagLayout.getVisibility() == View.VISIBLE) {
                        plateTagLayout.setVisibility(View.GONE);
                    } else {
                        plateTagLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    currentTab = 0;
                    highlightTab(currentTab);
                }
                // Also moves the pager; if the page changes, onPageSelected() sets the tab fields
                // again.
                view_page.setCurrentItem(0);
                break;
            case R.id.catalog_layout:
                if (timeTagLayout.getVisibility() == View.VISIBLE) {
                    timeTagLayout.setVisibility(View.GONE);
                    highlightTab(currentTab);
                }
                // The catalog tab toggles the same plate panel as the plate tab.
                if (currentTab == 1) {
                    if (plateTagLayout.getVisibility() == View.VISIBLE) {
                        plateTagLayout.setVisibility(View.GONE);
                    } else {
                        plateTagLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    currentTab = 1;
                    highlightTab(currentTab);
                }
                view_page.setCurrentItem(1);
                break;
            case R.id.data_layout:
                if (plateTagLayout.getVisibility() == View.VISIBLE) {
                    plateTagLayout.setVisibility(View.GONE);
                }
                // The date tab toggles its panel and shows the date highlight while the panel is
                // open; closing restores the current tab's highlight.
                if (timeTagLayout.getVisibility() == View.GONE) {
                    timeTagLayout.setVisibility(View.VISIBLE);
                    highlightTab(2);
                } else {
                    timeTagLayout.setVisibility(View.GONE);
                    highlightTab(currentTab);
                }
                break;

            // Tapping outside an open panel closes it and restores the current tab's highlight.
            case R.id.out_time:
                timeTagLayout.setVisibility(View.GONE);
                highlightTab(currentTab);
                break;
            case R.id.out_plate:
                plateTagLayout.setVisibility(View.GONE);
                highlightTab(currentTab);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so that flips no longer reach this fragment's views. The views
        // are kept from one view creation to the next, and so is the subscription.
        if (flipDisposable != null && !flipDisposable.isDisposed()) {
            flipDisposable.dispose();
        }
    }
}
