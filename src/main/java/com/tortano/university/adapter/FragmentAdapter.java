/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter. The page
 * count is the list size, and tab titles come from an optional array indexed by the same position.
 */
package com.tortano.university.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortano.university.base.BaseFragment;

import java.util.List;

/**
 * 类描述 viewpager适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;

    /**
     * Without a titles array, getPageTitle falls back to the superclass result.
     */
    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * getItem delegates here, and an index outside the list throws from List.get.
     */
    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is given, it needs at least as many entries as fragments, otherwise this
        // throws ArrayIndexOutOfBoundsException.
        return titles == null ? super.getPageTitle(position) : titles[position];
    }
}
