/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. initView asks
 * CollectionPresenter for page 1. The results come back to onSuccess, where page 1 builds a new
 * adapter and later pages append to the shared messages list. A page with fewer than 10 items
 * turns off load-more and shows the end footer. onError finishes both spinners as failed. Tapping
 * a row opens its URL in NewsDetailsActivity.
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
import com.tortano.university.adapter.MessageAdapter;
import com.tortano.university.presenter.CollectionPresenter;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.bean.MessageBean;
import com.tortano.university.callback.Callback;
import com.tortano.university.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class MessageActivity extends BaseActivity<CollectionPresenter> implements Callback<List<MessageBean.ListsBean>> {

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.no_message)
    ImageView no_message;

    private MessageAdapter adapter;
    /**
     * The page number is 1-based and always names the page most recently requested; onSuccess uses
     * it to decide between replacing the list and appending to it.
     */
    private int page = 1;

    private List<MessageBean.ListsBean> messages;

    /** ---- view ---- */
    @Override
    public void onSuccess(List<MessageBean.ListsBean> data) {
        // Each page-1 result, whether from the first load or a refresh, replaces the list and the
        // adapter, so the click handler always reads the current messages field.
        if (page == 1) {
            messages = data;
            adapter = new MessageAdapter(messages);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MessageActivity.this,NewsDetailsActivity.class);
                    intent.putExtra("title","消息详情");
                    intent.putExtra("url",messages.get(position).getUrl());
                    intent.putExtra("isIslodurl",true);
                    startActivity(intent);
                }
            });
            // The footer is added hidden by default in the logic below and is shown only when the
            // last page has been reached.
            View lastView = View.inflate(this,R.layout.load_completion,null);
            adapter.addFooterView(lastView);
        } else {
            messages.addAll(data);
            adapter.notifyDataSetChanged();
        }
        // Both spinners are finished whichever one started the load.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // fewer than a full page means there is nothing more to load
        if (data.size() < 10) {
            smartRefresh.setEnableLoadMore(false);
            // For example, a page of 7 items disables load-more and shows the footer if the list
            // is non-empty, while a page of exactly 10 keeps load-more on and hides it.
            if(adapter != null && messages.size() > 0) {
                adapter.getFooterLayout().setVisibility(View.VISIBLE);
            }
        } else {
            smartRefresh.setEnableLoadMore(true);
            if(adapter != null) {
                adapter.getFooterLayout().setVisibility(View.GONE);
            }
        }
        // The empty-state image follows the whole list, not the size of the latest page.
        if(messages.size() != 0) {
            no_message.setVisibility(View.GONE);
        } else {
            no_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtils.show(errorMessage);
        // Passing false marks the refresh or load as failed.
        smartRefresh.finishRefresh(false);
        smartRefresh.finishLoadMore(false);
        // A failed load more gives its page back, so the next one asks for it again.
        if (page > 1) page--;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        presenter = new CollectionPresenter(this);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The first page is requested before the listeners are attached; its result arrives later
        // in onSuccess.
        presenter.loadMessages(page);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets to page 1, so onSuccess rebuilds the list instead of appending.
                page = 1;
                presenter.loadMessages(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While nothing has loaded, page 1 is asked for.
                page = messages == null ? 1 : page + 1;
                presenter.loadMessages(page);
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
