/*
 * Builds the home screen's tabbed pager with five pages, one of them a VedioFragment. It fills
 * matching lists of fragments and titles and serves them through an inner FragmentPagerAdapter on
 * the child fragment manager. onCreateView inflates the layout once, binds the views on every call
 * and reruns initView, which clears and refills both lists before attaching the adapter.
 * onDestroyView releases the binding.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.city.CityFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.hot.HotFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.nearby.NearbyFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.newest.NewestFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.vedio.VedioFragment;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment {

    @BindView(R.id.hot_seek)
    TextView hotSeek;
    @BindView(R.id.hot_ranking)
    TextView hotRanking;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.hot_tab)
    TabLayout hotTab;
    @BindView(R.id.hot_view_pager)
    ViewPager hotViewPager;
    Unbinder unbinder;
    private View view;
    /**
     * Pages by position, read by MyViewPagerAdapter.getItem.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles by position; their count is the page count, so fragmentList needs at least as many
     * entries or getItem goes out of range.
     */
    private List<String> titles = new ArrayList<>();
    private MyViewPagerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, null);
        }
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Clearing first keeps both lists at five entries when onCreateView runs again on the
        // cached view.
        fragmentList.clear();
        titles.clear();
        fragmentList.add(new HotFragment());
        fragmentList.add(new VedioFragment());
        fragmentList.add(new NewestFragment());
        fragmentList.add(new NearbyFragment());
        fragmentList.add(new CityFragment());

        titles.add("推荐");
        titles.add("小视频");
        titles.add("最新");
        titles.add("附近");
        titles.add("地区");

        // This uses the child fragment manager, so pages are registered with this fragment.
        mAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        hotViewPager.setAdapter(mAdapter);
        hotViewPager.setCurrentItem(0);
        hotTab.setupWithViewPager(hotViewPager);
        // A limit of 4 with five pages keeps every created page in memory.
        hotViewPager.setOffscreenPageLimit(4);
        // These two listeners keep the tab indicator in step with swipes and the page in step with
        // tab taps.
        hotViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(hotTab));
        hotTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(hotViewPager));
    }

    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, not fragmentList.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
