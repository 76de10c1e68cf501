/*
 * Home screen that hosts hot, recommend and newest child fragments in one FrameLayout and switches
 * between them on HomeTabView selections. goFragment adds each child only once, then hides the
 * current child and shows the chosen one, so a child's views survive switching. It opens on
 * recommend, which receives this fragment through setParentFragment. changeTitle lets a caller set
 * the tab bar's visibility, and the ranking and search buttons launch other screens.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.u_view.HomeTabView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_tab)
    HomeTabView homeTab;
    @BindView(R.id.home_fragment_new)
    FrameLayout homeFragment;

    private View view;
    private Context context;
    Unbinder unbinder;

    private HotFragment hotFragment;
    private RecommendFragment recommendFragment;
    private NewestFragment newestFragment;
    /**
     * The child currently shown; goFragment hides it before showing the next one.
     */
    private Fragment mFragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached and reused if the view is created again; binding runs on
        // every call so the fields point into it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_new, null);
        }

        context = getActivity();
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {

        // Runs on each onCreateView, replacing the three child instances with new ones.
        hotFragment = new HotFragment();
        newestFragment = new NewestFragment();
        recommendFragment = new RecommendFragment();

        recommendFragment.setParentFragment(this);

        goFragment(recommendFragment);

        // The tab bar starts with View.GONE passed to setVisibile.
        homeTab.setVisibile(View.GONE);
        homeTab.setOnSelectListener(new HomeTabView.OnSelectListener() {
            @Override
            public void onHotClick() {
                goFragment(hotFragment);
            }

            @Override
            public void onRecommendClick() {
                goFragment(recommendFragment);
            }

            @Override
            public void onNewestClick() {
                goFragment(newestFragment);
            }

            @Override
            public void onInterestClick() {

            }
        });

        homeFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /*切换fragment*/
    private void goFragment(Fragment fragment) {
        Log.e("home_debug","goFragment");
        FragmentManager mManager = getChildFragmentManager();
        FragmentTransaction mTransaction = mManager.beginTransaction();


        if(mFragment != null && mFragment.isAdded()) {
            mTransaction.hide(mFragment);
        }
        // A fragment is added only the first time; later switches just show it again.
        if(!fragment.isAdded()){
            mTransaction.add(homeFragment.getId(),fragment);
        }

        mFragment = fragment;
        mTransaction.show(mFragment);
        // commitAllowingStateLoss commits even after the host's state was saved, where commit
        // would throw, but the switch may not be restored.
        mTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.home_ranking, R.id.home_seek})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_ranking:
                ActivityLauncher.startNewRankActivity(context);
                break;
            case R.id.home_seek:
                ActivityLauncher.startSearchActivity(context);
                ((Activity) context).overridePendingTransition(R.anim.in_left, R.anim.out_right);
                break;
            default:
                break;
        }
    }

    public void changeTitle(int visibility){
        // homeTab is null before binding and after onDestroyView unbinds, so the call is skipped
        // then.
        if (homeTab != null){
            homeTab.setVisibility(visibility);
        }
    }
}
