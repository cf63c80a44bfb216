/*
 * Shows audio items in a two-column grid, filtered by a horizontal strip of six categories and
 * paged through AudioPresenter, which answers through onSuccess and onError. Picking a category,
 * pulling to refresh and loading more all send categoryId and page. A page-1 result replaces the
 * list, and later pages are appended. The row marked as playing is tracked by playingPos, which
 * moves both on taps (these open AudioActivity) and on broadcasts caught by ChangeReceiver.
 * initView registers that receiver and starts AudioService, and onDestroy unregisters the
 * receiver.
 */
package com.tortano.university.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tortano.university.R;
import com.tortano.university.adapter.AudioAdapter;
import com.tortano.university.adapter.TopTitleAdapter;
import com.tortano.university.application.MyApplication;
import com.tortano.university.callback.Callback;
import com.tortano.university.presenter.AudioPresenter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.AudioBean;
import com.tortano.university.service.AudioService;
import com.tortano.university.ui.AudioActivity;
import com.tortano.university.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class KikunamiFragment extends BaseFragment<AudioPresenter> implements Callback<List<AudioBean.ListsBean>> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler_bottom)
    RecyclerView recyclerBottom;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.error)
    RelativeLayout error;

    /**
     * Category sent with each request, from 1 to 6: the strip position plus one.
     */
    private int categoryId = 1;
    private int page = 1;
    private AudioAdapter adapter;
    /**
     * Set only from a page-1 result, so null means nothing has loaded. Page stays 1 in that state.
     */
    List<AudioBean.ListsBean> list;
    /**
     * Index in list of the row marked as playing, shared by the tap handler and ChangeReceiver.
     */
    private int playingPos = 0;
    private TopTitleAdapter categoryAdapter;
    ChangeReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.kikunami_fragment;
    }

    @Override
    public void initView(View view) {
        // Skipped once a list has loaded, so a rebuilt view then gets no new presenter, listeners,
        // receiver registration or service start.
        if (list == null) {
            presenter = new AudioPresenter(this);
            recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            ArrayList<String> categoryList = new ArrayList<>();
            categoryList.add("广播新闻");
            categoryList.add("网罗天下");
            categoryList.add("心情驿站");
            categoryList.add("体育周刊");
            categoryList.add("电影留声机");
            categoryList.add("music");
            categoryAdapter = new TopTitleAdapter(categoryList);
            recycler.setAdapter(categoryAdapter);

            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    // The highlight moves on every tap, even on the current category, and
                    // notifyDataSetChanged redraws the whole strip so the old highlight clears.
                    categoryAdapter.setSelectedPosition(position);
                    recycler.smoothScrollToPosition(position);
                    categoryAdapter.notifyDataSetChanged();
                    // Categories are numbered from 1; reload only when the category changes
                    if (categoryId != (position + 1)) {
                        // For example, tapping the third entry (position 2) sets categoryId to 3,
                        // and tapping it again only redraws the strip.
                        categoryId = position + 1;
                        // Page 1 makes onSuccess replace the list with the new category's
                        // items.
                        page = 1;
                        // Closes a refresh or load-more that is still running, so its indicator
                        // does not stay open for the previous category.
                        smartRefresh.closeHeaderOrFooter();
                        presenter.loadAudioList(categoryId, page);
                    }
                }
            });

            presenter.loadAudioList(categoryId, page);

            ClassicsHeader header = new ClassicsHeader(activity);
            smartRefresh.setRefreshHeader(header);
            recyclerBottom.setLayoutManager(new GridLayoutManager(activity, 2));
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    presenter.loadAudioList(categoryId, page);
                }
            });
            smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Raised before the request, because any page other than 1 is appended to
                    // list. While nothing has loaded, page 1 is asked for.
                    page = list == null ? 1 : page + 1;
                    presenter.loadAudioList(categoryId, page);
                }
            });

            receiver = new ChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tortano.action.CHANGE_PLAY");
            intentFilter.addAction("com.tortano.action.STOP_MSG");
            // Registered on the activity, so onDestroy has to unregister it through the same
            // activity.
            activity.registerReceiver(receiver, intentFilter);

            MyApplication.audioServiceStarted = true;
            Intent intent = new Intent();
            intent.setClass(activity, AudioService.class);
            activity.startService(intent);
        }
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (list == null && presenter != null) {
                // Retries the first load when shown with nothing loaded, once initView has made
                // the presenter. Page is 1 then.
                presenter.loadAudioList(categoryId, page);
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        // Both are finished as failed, since which request was running is not recorded.
        smartRefresh.finishRefresh(false);
        smartRefresh.finishLoadMore(false);
        // A failed load more gives its page back, so the next one asks for it again.
        if (page > 1) page--;
        // The error view appears only when nothing has loaded, so an earlier list stays on screen.
        if (list == null) {
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(List<AudioBean.ListsBean> data) {
        if (page == 1) {
            list = data;
            // A new list has no row marked yet, so the mark starts again at its first row.
            playingPos = 0;
            // A new adapter is made per page-1 result, so the click listener and footer are
            // attached to it each time.
            adapter = new AudioAdapter(list);
            recyclerBottom.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    Intent intent = new Intent(activity, AudioActivity.class);
                    // The count is raised before the list is serialised, so AudioActivity receives
                    // the updated count for the tapped row.
                    list.get(position).setView_count(list.get(position).getView_count() + 1);
                    intent.putExtra("pos", position);
                    // The whole list goes as JSON along with the tapped index, so AudioActivity
                    // gets every row, not only the tapped one.
                    intent.putExtra("data", new Gson().toJson(list));
                    startActivity(intent);
                    // Moves the playing mark. For example, with playingPos 0, a tap on row 3
                    // clears row 0, sets row 3 and leaves playingPos at 3. The full redraw covers
                    // both changed rows.
                    list.get(playingPos).setPlay(false);
                    playingPos = position;
                    list.get(position).setPlay(true);
                    baseAdapter.notifyDataSetChanged();
                    presenter.reportPlay(list.get(position).getId());
                }
            });
            View contentBottom = View.inflate(activity, R.layout.load_completion, null);
            adapter.addFooterView(contentBottom);
        } else {
            list.addAll(data);
            adapter.notifyDataSetChanged();
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Fewer items than a full page means there is nothing more to load
        if (data.size() < 10) {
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
        // Any success hides the error view that onError may have shown.
        error.setVisibility(View.GONE);
    }

    /**
     * Handles the two actions registered in initView and keeps the playing mark in step with them.
     */
    public class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // CHANGE_PLAY moves the mark to the "pos" extra (0 when absent), bumps that row's
            // count and reports the play. This matches a tap, except that AudioActivity is not
            // opened.
            if (action.equals("com.tortano.action.CHANGE_PLAY")) {
                int position = intent.getIntExtra("pos", 0);
                list.get(playingPos).setPlay(false);
                playingPos = position;
                list.get(position).setPlay(true);
                adapter.notifyDataSetChanged();
                list.get(position).setView_count(list.get(position).getView_count() + 1);
                presenter.reportPlay(list.get(position).getId());
            }
            // STOP_MSG clears the mark on the current row but keeps playingPos, so the next change
            // clears that same row again.
            if (action.equals("com.tortano.action.STOP_MSG")) {
                list.get(playingPos).setPlay(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a registered receiver is unregistered, since unregistering one that was never
        // registered throws.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }
}
