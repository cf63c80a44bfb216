/*
 * Shows the user's saved items in a pull-to-refresh list, loaded ten at a time, and deletes an
 * item on long press. The activity is CollectionPresenter's callback: loadCollections results
 * arrive in onSuccess and go to showList, a delete message arrives in onData and goes to
 * removeItem, and failures arrive in onError. page is shared by the refresh and load-more
 * listeners and showList: page 1 replaces the list and builds a new adapter, while later pages
 * append. deletePosition carries the long-pressed index from the confirm button to removeItem.
 */
package com.tortano.university.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortano.university.R;
import com.tortano.university.adapter.CollectionAdapter;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.bean.CollBean;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.CollectionPresenter;
import com.tortano.university.utils.RxBus;
import com.tortano.university.utils.ToastUtils;
import com.tortano.university.view.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class CollectionActivity extends BaseActivity<CollectionPresenter> implements TypedCallback<List<CollBean.ListsBean>, String> {

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.no_message)
    ImageView no_message;


    private CollectionAdapter adapter;
    /**
     * With 1, the next result replaces the list; with higher values it is appended.
     */
    private int page = 1;
    /**
     * The same list object as the page-1 result; later pages add to it and removeItem takes from
     * it.
     */
    private List<CollBean.ListsBean> items;

    /**
     * Set when a delete is confirmed, and read by removeItem once the presenter reports success.
     */
    private int deletePosition = 0;

    @Override
    public void onSuccess(List<CollBean.ListsBean> data) {
        showList(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    public void removeItem(String msg){
        ToastUtils.show(msg);
        // List.remove(int) returns the removed element, so the removed item itself is posted on
        // RxBus for subscribers elsewhere.
        RxBus.getInstance().post(items.remove(deletePosition));
        adapter.notifyDataSetChanged();
    }

    public void showList(List<CollBean.ListsBean> data) {
        // A fresh adapter, listeners and footer are built for every first page, so a refresh
        // throws away the old adapter.
        if (page == 1) {
            items = data;
            this.recycler.setAdapter(adapter = new CollectionAdapter(items));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(CollectionActivity.this, NewsDetailsActivity.class);
                    // The detail screen gets the item's type as its title and an empty image.
                    intent.putExtra("title",items.get(position).getType());
                    intent.putExtra("id",items.get(position).getSid());
                    intent.putExtra("titles",items.get(position).getTitle());
                    intent.putExtra("image","");
                    intent.putExtra("url",items.get(position).getUrl());
                    startActivity(intent);
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    NoticeDialog dialog = new NoticeDialog(CollectionActivity.this);
                    dialog.setTitleText("提示")
                            .setContentText("是否删除这条收藏吗？")
                            .setRightListener(new NoticeDialog.OnNoticeButtonClickListener() {
                                @Override
                                public void onButtonClick(NoticeDialog dialog, int buttonIndex) {
                                    // The index is kept here because the success callback carries
                                    // only a message.
                                    deletePosition = position;
                                    presenter.removeCollect(items.get(position).getSid(),items.get(position).getType_id());
                                    dialog.dismiss();
                                }
                            }).setLeftListener(new NoticeDialog.OnNoticeButtonClickListener() {
                        @Override
                        public void onButtonClick(NoticeDialog dialog, int buttonIndex) {
                            dialog.dismiss();
                        }
                    }).show();
                    return true;
                }
            });
            // The footer stays hidden until the last page arrives and the list is not empty.
            adapter.addFooterView(View.inflate(this, R.layout.load_completion, null));
            adapter.getFooterLayout().setVisibility(View.GONE);
        } else {
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
        // Both are finished because this one method serves both refresh and load more.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Fewer than 10 results marks the last page: 7 items turn load more off and show the
        // footer. Exactly 10 leave load more on, so a following empty page ends it then.
        if (data.size() < 10) {
            smartRefresh.setEnableLoadMore(false);
            if (adapter != null && items.size() > 0)
                adapter.getFooterLayout().setVisibility(View.VISIBLE);
        } else {
            smartRefresh.setEnableLoadMore(true);
            if (adapter != null)
                adapter.getFooterLayout().setVisibility(View.GONE);
        }
        // The empty-state image depends on the whole list, not on the last page.
        if (items.size() == 0) {
            no_message.setVisibility(View.VISIBLE);
        } else {
            no_message.setVisibility(View.GONE);
        }

    }

    @Override
    public void onData(String data) {
        removeItem(data);
    }

    @Override
    public void initView() {
        // The presenter is created with this activity as its callback before the first load.
        presenter = new CollectionPresenter(this);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));

        presenter.loadCollections(page);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again at page 1, so showList rebuilds the list.
                page = 1;
                presenter.loadCollections(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // While nothing has loaded, page 1 is asked for.
                page = items == null ? 1 : page + 1;
                presenter.loadCollections(page);
            }
        });
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        smartRefresh.finishRefresh(false);
        // A failed load more gives its page back, so the next one asks for it again. A failed
        // delete also comes here, and leaves the page as it is.
        if (page > 1 && smartRefresh.isLoading()) page--;
        smartRefresh.finishLoadMore(false);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
