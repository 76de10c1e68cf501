/*
 * Inflates its layout, then builds two parallel lists of tab titles and page fragments. It hands
 * both to a MyFragmentPagerAdapter on the child fragment manager and links the tab layout to the
 * pager. init uses the views found in onCreateView, so it must run after they are assigned.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页"动态"标签：关注的人的视频（FocusFragment）和附近的视频（NewNearbyFragment）两页，
 * 顶部标签和 ViewPager 联动。两页各自加载数据、处理网络变化。
 */
public class DynamicFragment extends BaseFragment {

    private TabLayout dynamicTab;
    private ViewPager dynamicViewPager;
    /*标签数据源*/
    private ArrayList<String> tabs;
    /*数据源*/
    private ArrayList<Fragment> mFragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        // The casts throw ClassCastException if these ids hold other view classes. findViewById
        // returns null for a missing id, which would make init fail at setAdapter or
        // setupWithViewPager.
        dynamicTab = (TabLayout) view.findViewById(R.id.dynamic_tab);
        dynamicViewPager = (ViewPager) view.findViewById(R.id.dynamic_view_pager);
        // init runs on every onCreateView, so a recreated view builds fresh lists and fragment
        // instances. FragmentPagerAdapter still reuses fragments its manager holds and calls
        // getItem only for missing pages.
        init();
        return view;
    }

    private void init() {
        // tabs and mFragments are parallel: entry i of tabs labels page i.
        tabs = new ArrayList<>();
        tabs.add("关注");
        tabs.add("附近");
        mFragments = new ArrayList<>();
        mFragments.add(new FocusFragment());
        mFragments.add(new NewNearbyFragment());

        // The child manager ties the pages to this fragment rather than to HomeActivity.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), tabs, mFragments);
        dynamicViewPager.setAdapter(adapter);
        // Page 0 is the default, and setupWithViewPager follows the pager's current item, so the
        // first tab starts selected.
        dynamicViewPager.setCurrentItem(0);
        // Tabs are filled from the adapter's page titles.
        dynamicTab.setupWithViewPager(dynamicViewPager);
    }

    /**
     * Nothing to reload here: both pages are BaseFragments that reload themselves when the network
     * comes back.
     */
    @Override
    protected void getRefreshData() {

    }
}
