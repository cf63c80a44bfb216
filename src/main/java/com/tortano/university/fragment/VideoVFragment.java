/*
 * Builds the video page. Three VideoChildrenFragment instances, with types 1, 2 and 3, fill a
 * ViewPager, and the XTabLayout is linked to that pager. Each tab gets a custom TabTextView. The
 * first tab starts selected, checked and red. The tab listener then swaps the selected state,
 * check state and colour as the selection moves, and moves the pager to the chosen tab.
 */
package com.tortano.university.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.tortano.university.R;
import com.tortano.university.adapter.FragmentAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.view.TabTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoVFragment extends BaseFragment {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.titles)
    TextView titles;

    /**
     * Pager pages in tab order. Index i shows the title tabTitles[i].
     */
    private List<BaseFragment> fragments;
    /**
     * The order must match fragments, because both are passed to FragmentAdapter and the loop
     * below sets each tab's text from this array by index.
     */
    private String[] tabTitles = {"一周新闻", "电视专题", "文化纪实"};

    @Override
    public int getLayoutId() {
        return R.layout.video_fragment;
    }

    @Override
    public void initView(View view) {
        topLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        fragments = new ArrayList<>();
        // The type put in each Bundle is the value VideoChildrenFragment passes to loadMedia.
        VideoChildrenFragment videoChildrenFragment1 = new VideoChildrenFragment();
        Bundle videoBundle1 = new Bundle();
        videoBundle1.putInt("type", 1);
        videoChildrenFragment1.setArguments(videoBundle1);
        fragments.add(videoChildrenFragment1);

        VideoChildrenFragment videoChildrenFragment2 = new VideoChildrenFragment();
        Bundle videoBundle2 = new Bundle();
        videoBundle2.putInt("type", 2);
        videoChildrenFragment2.setArguments(videoBundle2);
        fragments.add(videoChildrenFragment2);

        VideoChildrenFragment videoChildrenFragment3 = new VideoChildrenFragment();
        Bundle videoBundle3 = new Bundle();
        videoBundle3.putInt("type", 3);
        videoChildrenFragment3.setArguments(videoBundle3);
        fragments.add(videoChildrenFragment3);

        vp.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles));
        // Tabs are created from the pager here, so the styling loop below must run after this
        // call.
        tab.setupWithViewPager(vp);

        // 自定义tab样式
        for (int i = 0; i < tab.getTabCount(); i++) {
            XTabLayout.Tab tabItem = tab.getTabAt(i);
            tabItem.setCustomView(R.layout.tab_video_text);
            TabTextView textView = (TabTextView) tabItem.getCustomView().findViewById(R.id.tab_text);
            // Tab 0 is styled by hand because the selection listener is attached only after this
            // loop.
            if (i == 0) {
                textView.setSelected(true);
                textView.setCheck(true);
                textView.setTextColor(Color.parseColor("#AC1E1A"));
            }
            textView.setText(tabTitles[i]);
        }

        tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TabTextView textView = (TabTextView) tab.getCustomView().findViewById(R.id.tab_text);
                    textView.setSelected(true);
                    textView.setCheck(true);
                    textView.setTextColor(Color.parseColor("#AC1E1A"));
                }
                // Moves the pager to the selected tab's position.
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TabTextView textView = (TabTextView) tab.getCustomView().findViewById(R.id.tab_text);
                    textView.setSelected(false);
                    textView.setCheck(false);
                    // Unselected tabs return to the text_primary colour from resources.
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_primary));
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }
}
