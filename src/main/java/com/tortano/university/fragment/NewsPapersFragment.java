/*
 * Shows the current issue's page sources as a paged vertical list and reports page changes. A
 * PagingScrollHelper is attached in initView(). Each page change it reports goes out on RxBus as a
 * PagerFlipBean flagged as self, with the page number used as the plate index. The host steers the
 * list back through the two scroll methods, both of which do nothing until initView() has run.
 */
package com.tortano.university.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.tortano.university.R;
import com.tortano.university.adapter.NewsPagerAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.PagerFlipBean;
import com.tortano.university.utils.PagingScrollHelper;
import com.tortano.university.utils.RxBus;

import java.util.List;

public class NewsPapersFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private PagingScrollHelper pagingHelper;

    private boolean userVisible = false;//用户是否可见当前页

    public void showPapers(List<String> list) {
        if (recycler != null) {
            recycler.setAdapter(new NewsPagerAdapter(list));
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.press_item_layout;
    }

    @Override
    public void initView(View view) {
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        pagingHelper = new PagingScrollHelper();
        pagingHelper.attachToRecyclerView(recycler);
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int page) {
                RxBus.getInstance().post(new PagerFlipBean(true, page));
            }
        });
    }

    public void scrollToPageIfVisible(int page) {
        if (pagingHelper != null && userVisible) {
            // The helper is given the plate index plus one, so plate 0 is asked for as page 1.
            pagingHelper.scrollToPage(page + 1);
        }
    }

    /**
     * Unlike scrollToPageIfVisible(), this scrolls even while the page is hidden; the host uses it
     * for flips posted from elsewhere.
     */
    public void scrollToPage(int page) {
        if (pagingHelper != null) {
            pagingHelper.scrollToPage(page + 1);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }
}
