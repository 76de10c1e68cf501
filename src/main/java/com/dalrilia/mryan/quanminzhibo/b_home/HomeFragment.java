/*
 * Hosts the home screen's five-page tab strip. Each onCreateView binds the cached layout, builds
 * matching lists of tab titles and page fragments, and hands both to a MyFragmentPagerAdapter on
 * the child fragment manager; the TabLayout is then linked to that pager. The ranking and search
 * controls open other screens through ActivityLauncher. A static OnChangeStateListener, shared by
 * every instance, is told when the fragment becomes visible, either from onHiddenChanged or from
 * onResume when no hide change came first.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.b_attention.NewAttentionFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.city.CityFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.hot.HotFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.nearby.NearbyFragment;
import com.dalrilia.mryan.quanminzhibo.b_home.newest.NewestFragment;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import java.util.ArrayList;

/**
 * The type Home fragment.
 */
public class HomeFragment extends BaseFragment {

  /**
   * The View.
   */
  View view;
  /*tabLayout*/
  @BindView(R.id.hot_tab)
  TabLayout homeTab;
  /*标识*/
  @BindView(R.id.tv)
  TextView tv;
  /*标签数据源*/
  private ArrayList<String> tabs;

  @BindView(R.id.hot_view_pager)
  public ViewPager homeViewPager;
  private MyFragmentPagerAdapter myFragmentPagerAdapter;

  private Intent intent;
  private Context context;//上下文对象

  /*数据源*/
  private ArrayList<Fragment> mFragments;
  /**
   * Holds the binding made in onCreateView; onDestroyView releases it.
   */
  Unbinder unbinder;

  /**
   * Instantiates a new Home fragment.
   */
  public HomeFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    //缓存布局的实例
    if (view == null) {
      // The view is inflated only once and reused whenever the fragment's view is recreated; with
      // a null parent, no layout params from container are applied.
      view = inflater.inflate(R.layout.fragment_home, null);
    }
    // Binding happens on every onCreateView, which pairs with the unbind in each onDestroyView.
    unbinder = ButterKnife.bind(this, view);
    // Kept for the click handlers; the search branch casts it to Activity, which holds because it
    // comes from getActivity().
    context = getActivity();
    init();
    initTabLayout();
    return view;
  }

  private void init() {
    //数据源
    tabs = new ArrayList<>();
    // Titles are added in the same order as the pages in mFragments, index for index.
    tabs.add("推荐");
    tabs.add("关注");
    tabs.add("最新");
    tabs.add("附近");
    tabs.add("地区");
    //数据源
    mFragments = new ArrayList<>();
    // New page instances are made on every call, so each onCreateView builds a fresh set.
    mFragments.add(new HotFragment());
    mFragments.add(new NewAttentionFragment());
    mFragments.add(new NewestFragment());
    mFragments.add(new NearbyFragment());
    mFragments.add(new CityFragment());
  }

  private void initTabLayout() {
    //删除默认增加的tab
    homeTab.removeAllTabs();
    //添加标签
    for (int i = 0; i < tabs.size(); i++) {
      // setupWithViewPager later fills the tabs again from the adapter, so these tabs last only
      // until then.
      homeTab.addTab(homeTab.newTab().setText(tabs.get(i)));
    }
    //初始化Adapter
    initFragmentAdapter();

  }


  /**
   * 加载Adapter
   */
  private void initFragmentAdapter() {
    // The child manager ties the page fragments' lifecycle to this fragment rather than to the
    // activity.
    FragmentManager mFragmentManager = getChildFragmentManager();
    myFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager, tabs, mFragments);
    //加载Adapter
    homeViewPager.setAdapter(myFragmentPagerAdapter);
    homeViewPager.setCurrentItem(0);
    homeTab.setupWithViewPager(homeViewPager);
    //设置预加在的片数
    homeViewPager.setOffscreenPageLimit(4);
    myFragmentPagerAdapter.notifyDataSetChanged();
  }


  @Override
  protected void getRefreshData() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Only these two ids are handled; a view with any other id does nothing.
   */
  @OnClick({R.id.hot_ranking, R.id.hot_seek})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.hot_ranking://跳转到排行榜
        ActivityLauncher.startRankActivity(context);
        break;
      case R.id.hot_seek://跳转到搜索
        ActivityLauncher.startSearchActivity(context);
        ((Activity) context).overridePendingTransition(R.anim.in_left, R.anim.out_right);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // If onHiddenChanged has already notified the listener since the last resume, this resume
    // skips it and clears the flag; otherwise it reports visible (true).
    if (onHidden) {
      onHidden = false;
    } else {
      if (onChangeStateListener != null) {
        onChangeStateListener.onHidden(true);
      }
    }
  }

  /**
   * Set only when onHiddenChanged actually notified a listener, so that the next onResume does not
   * notify again.
   */
  private boolean onHidden;

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (onChangeStateListener != null) {
      // Inverts hidden: the listener gets true when the fragment is shown and false when it is
      // hidden.
      onChangeStateListener.onHidden(!hidden);
      onHidden = true;
    }
  }

  /**
   * Sets on change state listener.
   *
   * @param onChangeStateListener the on change state listener
   */
  public static void setOnChangeStateListener(OnChangeStateListener onChangeStateListener) {
    // Static, so the last listener set applies to every HomeFragment instance and stays referenced
    // after they are destroyed.
    HomeFragment.onChangeStateListener = onChangeStateListener;
  }

  private static OnChangeStateListener onChangeStateListener;

  /**
   * The interface On change state listener.
   */
  public interface OnChangeStateListener {
    /**
     * On hidden.
     *
     * @param hidden the hidden
     */
    void onHidden(boolean hidden);
  }

}
