/*
 * Serves fragments from the given list by position for a ViewPager, with FragmentPagerAdapter
 * managing them through the given FragmentManager. The page count is the fragment list's size.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, titled by the parallel list of titles (none when it is null).
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null title list needs at least as many entries as there are fragments. If it is
        // shorter, this throws IndexOutOfBoundsException for the last pages.
        return mTitles == null ? null : mTitles.get(position);
    }
}
