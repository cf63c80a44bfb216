/*
 * Hosts five child fragments in a ViewPager under a tab strip, pairing each page with a title by
 * position. Each tab gets a custom text view. The selected tab's text is marked and coloured, and
 * the other tabs are reset, so the strip and the pager stay in step.
 */
package com.tortano.university.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.tortano.university.R;
import com.tortano.university.adapter.FragmentAdapter;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.view.TabTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    private List<BaseFragment> fragments;
    /**
     * Listed in the same order as the fragments added in initView, and the tab loop below indexes
     * this array by tab position.
     */
    private String[] tabTitles = {"师大头条", "师大掠影", "思想汇", "star微报", "为你读师"};

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView(View view) {
        // Padding the top bar by the status bar height keeps it below the status bar.
        topLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        fragments = new ArrayList<>();
        fragments.add(new FocusNewsFragment());
        fragments.add(new GlimpseFragment());
        fragments.add(new GuanlanFragment());
        fragments.add(new PressFragment());
        fragments.add(new KikunamiFragment());
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);
        // A limit equal to the page count keeps all five pages alive, so swiping between tabs does
        // not tear down their views.
        vp.setOffscreenPageLimit(fragments.size());
        for (int i = 0; i < tab.getTabCount(); i++) {
            XTabLayout.Tab tabItem = tab.getTabAt(i);
            tabItem.setCustomView(R.layout.tab_text);
            TabTextView text = (TabTextView) tabItem.getCustomView().findViewById(R.id.tab_text);
            // The first tab is styled by hand because it starts selected before the listener below
            // is set, so onTabSelected never runs for it.
            if (i == 0) {
                text.setSelected(true);
                text.setCheck(true);
                text.setTextColor(Color.parseColor("#AC1E1A"));
            }
            text.setText(tabTitles[i]);
        }

        tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TabTextView text = (TabTextView) tab.getCustomView().findViewById(R.id.tab_text);
                    text.setSelected(true);
                    text.setCheck(true);
                    text.setTextColor(Color.parseColor("#AC1E1A"));
                }
                // Moves the pager to the tapped tab's page after restyling its text.
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Undoes what onTabSelected set, so only the current tab looks highlighted.
                if (tab.getCustomView() != null) {
                    TabTextView text = (TabTextView) tab.getCustomView().findViewById(R.id.tab_text);
                    text.setSelected(false);
                    text.setCheck(false);
                    text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.text_primary));
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }
}
