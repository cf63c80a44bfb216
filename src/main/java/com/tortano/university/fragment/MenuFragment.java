/*
 * Shows every news item of the current issue in one vertical list and keeps the rest of the screen
 * in step with it. The host hands in the items through showNews(), which installs a new adapter, a
 * scroll listener and a click handler. When scrolling settles on a different plate, the plate
 * index goes out on RxBus as a PagerFlipBean not flagged as self. scrollToTitle() moves the list
 * to a plate on request, but only while this page is visible.
 */
package com.tortano.university.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortano.university.R;
import com.tortano.university.adapter.NewsTypeAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.NewPagerBean;
import com.tortano.university.bean.PagerFlipBean;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.RxBus;

import java.util.List;

public class MenuFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Items arrive tagged by the host with their plate name and, in the type field, their plate
     * index; scrolling and scrollToTitle() read those tags.
     */
    List<NewPagerBean.PageBean.NewsBean> newsList;
    private NewsTypeAdapter adapter;
    int currentType = 0;//当前可见项 的 板块索引号


    private boolean userVisible = false;//用户是否可见当前页

    public void showNews(List<NewPagerBean.PageBean.NewsBean> list) {
        newsList = list;
        if (recycler != null) {
            recycler.setAdapter(adapter = new NewsTypeAdapter(newsList));

            // One scroll listener follows the list shown; the one for an earlier list goes.
            recycler.clearOnScrollListeners();
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int visiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // Posts only when the first visible item belongs to a different plate than
                        // last time, so scrolling within one plate sends nothing; e.g. settling on
                        // an item with type 2 while currentType is 0 posts 2 once.
                        if (newsList.get(visiblePosition).getType() != currentType) {
                            currentType = newsList.get(visiblePosition).getType();
                            RxBus.getInstance().post(new PagerFlipBean(false, currentType));
                        }
                    }
                }
            });

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the details screen for the tapped item's URL; position indexes
                    // newsList because the adapter was built from that same list.
                    Intent intent = new Intent(activity, NewsDetailsActivity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", newsList.get(position).getUrl());
                    intent.putExtra("isIslodurl", true);
                    MenuFragment.this.startActivity(intent);
                }
            });

        }
    }

    @Override
    public void refreshData() {
        // Before showNews() has built an adapter this does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.press_item_layout;
    }

    @Override
    public void initView(View view) {
        recycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void scrollToTitle(String title) {
        if (userVisible) {
            // Scrolls to the first item whose plate name matches, so the list lands at the start
            // of that plate; with no match it stays put.
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getName().equals(title)) {
                    recycler.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the flag given to setUserVisibleHint() so that scrollToTitle acts only on the visible page.
        userVisible = isVisibleToUser;
    }
}
