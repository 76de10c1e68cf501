/*
 * Hosts two pages in a ViewPager, a FindFragment at index 0 and a ChoicenessFragment at index 1,
 * and keeps a two-tab header ("发现" and "精选") in step with the page shown. A tab tap and a page
 * swipe run the same steps: selectedTab restyles and scales the tabs, HomeActivity.setVisible is
 * told which page is up, a VideoBean carrying the tab name is posted on AppBus, and the search
 * icon is swapped. BaseFragment's initView hook calls initViews, which builds the animations and
 * pages and starts on page 1. Pause, resume and window-focus calls are passed only to the
 * ChoicenessFragment page.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.main;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_video.FindFragment;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.b_home.MyFragmentPagerAdapter;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.fragment.IOnFocusListenable;
import com.dalrilia.mryan.quanminzhibo.ottoEvent.AppBus;
import com.dalrilia.mryan.quanminzhibo.ottoEvent.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.fennevel.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeSlideFragment extends BaseFragment implements View.OnClickListener, IOnFocusListenable {
    FindFragment myFollowVideoListFragment;
    ChoicenessFragment choicenessFragment;
    @BindView(R.id.main_viewpager)
    ViewPager qmzbViewPager;
    @BindView(R.id.home_follow)
    TextView mFollowView;
    @BindView(R.id.home_choicen)
    public TextView mChoicenView;
    @BindView(R.id.iv_video_search)
    ImageView videoSearch;
    @BindView(R.id.tab)
    LinearLayout mTab;
    @BindView(R.id.title)
    View mTitle;

    List<Fragment> list;
    MyFragmentPagerAdapter adapter;
    /**
     * Read only when choosing the search icon for page 0: a value of 2 picks the white icon, any
     * other value the dark one.
     */
    private int mTabType = 1;
    /**
     * Shared by both tabs, so at most one tab is enlarged at a time; see startScaleAnimation.
     */
    ScaleAnimation blowUpAnim,shrinkAnim;

    /**
     * The tab currently enlarged, compared by reference; null until the first selectedTab call.
     */
    TextView selectTab;

    public void initViews() {

        // Built before the page listener is registered, because that listener calls selectedTab,
        // which starts these animations.
        slideAnim();

        qmzbViewPager.setOnPageChangeListener(new MyPagerChangeListener());

        choicenessFragment = new ChoicenessFragment();
        myFollowVideoListFragment = new FindFragment();

        list = new ArrayList<>();
        // List order fixes the page indexes that onClick, onPageSelected and isChoiceSelect rely
        // on: 0 is the find page, 1 the choiceness page.
        list.add(myFollowVideoListFragment);
        list.add(choicenessFragment);

        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), null, list);
        qmzbViewPager.setAdapter(adapter);
        // Opens on the choiceness page, and 134 registers that same fragment with
        // VideoLifeCycleManager as current.
        qmzbViewPager.setCurrentItem(1);
        VideoLifeCycleManager.getInstance().setCurrentFragment(choicenessFragment);

        // Initial label colours match the page-1 branch of selectedTab, but no underline drawable
        // is set and no scale animation runs here.
        mFollowView.setTextColor(getResources().getColor(R.color.white));
        mChoicenView.setTextColor(getResources().getColor(R.color.white_transparent_50));

        mFollowView.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
        mChoicenView.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
    }

    private void slideAnim(){
        // Scales from 1.0 to 1.3 on both axes around the view's centre (0.5, 0.5 relative to self)
        // over 200 ms; fillAfter keeps the tab at 1.3 once the animation ends.
        blowUpAnim = new ScaleAnimation(1.0f,1.3f,1.0f,1.3f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        blowUpAnim.setDuration(200);
        blowUpAnim.setFillAfter(true);

        // The reverse of blowUpAnim: 1.3 back to 1.0 over 200 ms, held at the end by fillAfter.
        shrinkAnim = new ScaleAnimation(1.3f,1.0f,1.3f,1.0f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        shrinkAnim.setDuration(200);
        shrinkAnim.setFillAfter(true);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }



    public HomeSlideFragment() {}


    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_slide;
    }

    @Override
    @OnClick({R.id.home_follow,R.id.home_choicen, R.id.iv_video_search})
    public void onClick(View v) {
        // The view id selects the action. For example, tapping home_follow selects tab 0, moves to
        // page 0, calls setVisible(0,1), posts "发现", and sets the search icon from mTabType.
        switch (v.getId()) {
            case R.id.home_follow:
                selectedTab(0);
                // When this changes the page, ViewPager also calls onPageSelected(0), which
                // repeats these steps; the repeated selectedTab does not animate again, because
                // selectTab already holds this tab.
                qmzbViewPager.setCurrentItem(0);
                ((HomeActivity)getActivity()).setVisible(0,1);
                AppBus.getInstance().post(new VideoBean("发现", "",""));
                videoSearch.setImageDrawable(getActivity().getResources().getDrawable(mTabType == 2 ? R.mipmap.nav_icon_search_white : R.mipmap.nav_icon_search));
                break;
            case R.id.home_choicen:
                selectedTab(1);
                qmzbViewPager.setCurrentItem(1);
                ((HomeActivity)getActivity()).setVisible(0,0);
                AppBus.getInstance().post(new VideoBean("精选", "",""));
                videoSearch.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.nav_icon_search_white));
                break;
            // Only opens the search screen; tab and page state stay unchanged.
            case R.id.iv_video_search:
                ActivityLauncher.startSearchActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // instanceof is also false while the field is still null, so focus changes before
        // initViews are ignored.
        if (choicenessFragment instanceof IOnFocusListenable) {
            choicenessFragment.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Does nothing before initViews has created the choiceness page.
     */
    public void pause() {
        if (choicenessFragment != null) {
            choicenessFragment.pause();
        }
    }

    public void resume() {
        if (choicenessFragment != null) {
            choicenessFragment.resume();
        }
    }

    /**
     * Besides reporting whether page 1 is showing with its fragment attached, this resumes that
     * fragment as a side effect whenever it returns true.
     */
    public boolean isChoiceSelect() {
        if (choicenessFragment != null && choicenessFragment.isAdded() && qmzbViewPager.getCurrentItem()==1) {
            choicenessFragment.resume();
            return true;
        }
        return false;
    }

    @Override
    public void onNetChange(int netMobile) {

    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Only positions 0 and 1 exist. Page 0 gives the tab bar and title a white background;
            // page 1 makes them transparent so the content shows through.
            switch (position) {
                case 0:
                    selectedTab(0);
                    ((HomeActivity)getActivity()).setVisible(0,1);
                    AppBus.getInstance().post(new VideoBean("发现", "",""));
                    videoSearch.setImageDrawable(getActivity().getResources().getDrawable(mTabType == 2 ? R.mipmap.nav_icon_search_white : R.mipmap.nav_icon_search));
                    mTab.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    mTitle.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 1:
                    selectedTab(1);
                    ((HomeActivity)getActivity()).setVisible(0,0);
                    AppBus.getInstance().post(new VideoBean("精选", "",""));
                    videoSearch.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.nav_icon_search_white));
                    mTab.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    mTitle.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    /***
     * 开启放大动画
     * @param tabView
     */
    private void startScaleAnimation(TextView tabView){
        // Selecting the tab that is already enlarged does nothing. On the first selection there is
        // no previous tab, so only blowUpAnim runs.
        if (selectTab != tabView){
            tabView.startAnimation(blowUpAnim);
            if (selectTab != null){
                selectTab.startAnimation(shrinkAnim);
            }
            selectTab = tabView;
        }
    }

    /**
     * Type 0 styles the find tab as selected; any other value styles the choiceness tab.
     */
    public void selectedTab(int type) {
        if (type==0){//发现
            Drawable nav_up = getResources().getDrawable(R.drawable.home_tab_black);
            // setCompoundDrawables draws using the drawable's own bounds, so bounds are set to its
            // minimum size here; otherwise the underline would have empty bounds.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mFollowView.setCompoundDrawables(null,null,null,nav_up);
            mChoicenView.setCompoundDrawables(null,null,null,null);

            mFollowView.setTextColor(getResources().getColor(R.color.black));
            mChoicenView.setTextColor(getResources().getColor(R.color.text_color_1));

            mFollowView.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
            mChoicenView.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));

            startScaleAnimation(mFollowView);
        }else{//精选
            Drawable nav_up_ch = getResources().getDrawable(R.drawable.home_tab_white);
            nav_up_ch.setBounds(0, 0, nav_up_ch.getMinimumWidth(), nav_up_ch.getMinimumHeight());
            mChoicenView.setCompoundDrawables(null,null,null,nav_up_ch);
            mFollowView.setCompoundDrawables(null,null,null,null);

            mFollowView.setTextColor(getResources().getColor(R.color.white));
            mChoicenView.setTextColor(getResources().getColor(R.color.white_transparent_50));

            mFollowView.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
            mChoicenView.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));

            startScaleAnimation(mChoicenView);
        }
    }
}
