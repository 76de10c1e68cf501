/*
 * Hosts one of two fragment families in a single container, chosen once from the "statusType"
 * intent extra: 1 uses PkFragment pages and 2 uses ChainsFragment pages. The launch tab (mPkType
 * 1) and the join tab (mPkType 2) switch between two pages of that family. Each page is created on
 * its first selection and added to the container. After that it is only shown or hidden, so a page
 * keeps its state while the other one is visible. initFragment must run after ButterKnife.bind and
 * sets up the launch page, and later clicks reuse the same fragment fields and manager.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;

public class MyChallengeActivity extends BaseActivity {

    //合拍 /PK切换回调tv
    @BindView(R.id.join)
    TextView mJoin;
    @BindView(R.id.launch)
    TextView mLaunch;

    // 发起挑战1,参与挑战2
    private int mPkType;
    //pk 1,合拍2
    private int mStatusType;
    //fragmentManager
    private FragmentManager mFragmentMgr;

    /**
     * Each field stays null until its page is first added. Pages are hidden rather than removed,
     * so a field, once set, keeps pointing at a live fragment.
     */
    private PkFragment mPkLaunchFragment,mPkJoinFragment;
    private ChainsFragment mChainsLaunchFragment,mChainsJoinFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_challenge);
        ButterKnife.bind(this);
        // initFragment sets mPkType to 1 before any click, so launch counts as selected and the
        // first tab click that does anything is on join.
        initFragment();
    }

    @OnClick({R.id.back, R.id.join, R.id.launch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.join:
                // If join is already current, this skips the recoloring and the transaction, so a
                // repeated tap adds no duplicate page.
                if(mPkType != 2) {
                    mLaunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_launch_txt_default));
                    mJoin.setTextColor(getApplicationContext().getResources().getColor(R.color.color_launch_txt_selected));
                    mPkType = 2;
                    // initFragment has normally set the manager already, so this fetch is only a
                    // fallback.
                    if (mFragmentMgr == null) {
                        mFragmentMgr = getSupportFragmentManager();
                    }
                    FragmentTransaction fragmentTransaction = mFragmentMgr.beginTransaction();
                    if (mStatusType == 1) {
                        // The join page is built with mPkType, which is now 2. It is tagged
                        // "pkJoin" so that initFragment can find it again when the activity is
                        // recreated.
                        if(mPkJoinFragment == null) {
                            mPkJoinFragment = PkFragment.newInstance(mPkType);
                            fragmentTransaction.add(R.id.fragment_container, mPkJoinFragment, "pkJoin");
                        }
                        // For status 1, initFragment always leaves mPkLaunchFragment set, so hide
                        // has a real fragment to act on.
                        fragmentTransaction.show(mPkJoinFragment).hide(mPkLaunchFragment);

                    } else if (mStatusType == 2){
                        if(mChainsJoinFragment == null) {
                            mChainsJoinFragment = ChainsFragment.newInstance(mPkType);
                            fragmentTransaction.add(R.id.fragment_container, mChainsJoinFragment, "chainsJoin");
                        }
                        fragmentTransaction.show(mChainsJoinFragment).hide(mChainsLaunchFragment);
                    }
                    // The commit goes through commit(), which does nothing once the activity is
                    // finishing.
                    commit(fragmentTransaction);
                }
                break;
            case R.id.launch:
                // This mirrors the join branch. It only runs after join was selected, so the join
                // page exists and can be hidden.
                if(mPkType != 1) {
                    mLaunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_launch_txt_selected));
                    mJoin.setTextColor(getApplicationContext().getResources().getColor(R.color.color_launch_txt_default));
                    mPkType = 1;
                    if (mFragmentMgr == null) {
                        mFragmentMgr = getSupportFragmentManager();
                    }
                    FragmentTransaction ft = mFragmentMgr.beginTransaction();
                    if (mStatusType == 1) {
                        if(mPkLaunchFragment == null) {
                            // This branch is reached only when no launch page exists. initFragment
                            // normally creates one for status 1, so this is a fallback.
                            mPkLaunchFragment = PkFragment.newInstance(mPkType);
                            ft.add(R.id.fragment_container, mPkLaunchFragment);
                        }
                        ft.show(mPkLaunchFragment).hide(mPkJoinFragment);
                    } else if (mStatusType == 2){
                        if(mChainsLaunchFragment == null) {
                            mChainsLaunchFragment = ChainsFragment.newInstance(mPkType);
                            ft.add(R.id.fragment_container, mChainsLaunchFragment);
                        }
                        ft.show(mChainsLaunchFragment).hide(mChainsJoinFragment);
                    }
                    commit(ft);
                }
                break;
        }
    }

    /**
     * Tagged fragments are looked up first, so fragments restored after a configuration change are
     * reused instead of added a second time. A restored join page is hidden and the launch page is
     * shown, which matches mPkType being reset to 1. This method uses a plain commit because it
     * runs from onCreate.
     */
    private void initFragment() {
        // pk挑战类型标记
        mPkType  = 1;
        // 界面标记
        Intent intent = getIntent();
        // Only the assignment below is guarded. A null intent leaves mStatusType at 0, so neither
        // branch adds a fragment.
        if(intent != null)
        mStatusType = intent.getIntExtra("statusType", 0);

        mFragmentMgr =getSupportFragmentManager();
        FragmentTransaction ft = mFragmentMgr.beginTransaction();

        if(mStatusType == 1) {
            mPkLaunchFragment = (PkFragment) mFragmentMgr.findFragmentByTag("pkLaunch");
            mPkJoinFragment = (PkFragment) mFragmentMgr.findFragmentByTag("pkJoin");
            if (mPkLaunchFragment == null) {
                mPkLaunchFragment = PkFragment.newInstance(mPkType);
                ft.add(R.id.fragment_container, mPkLaunchFragment, "pkLaunch");
            }
            if (mPkJoinFragment != null) {
                ft.hide(mPkJoinFragment);
            }
            ft.show(mPkLaunchFragment).commit();

        } else if(mStatusType == 2) {
            mChainsLaunchFragment = (ChainsFragment) mFragmentMgr.findFragmentByTag("chainsLaunch");
            mChainsJoinFragment = (ChainsFragment) mFragmentMgr.findFragmentByTag("chainsJoin");
            if (mChainsLaunchFragment == null) {
                mChainsLaunchFragment = ChainsFragment.newInstance(mPkType);
                ft.add(R.id.fragment_container, mChainsLaunchFragment, "chainsLaunch");
            }
            if (mChainsJoinFragment != null) {
                ft.hide(mChainsJoinFragment);
            }
            ft.show(mChainsLaunchFragment).commit();
        }

    }

    /**
     * commitAllowingStateLoss avoids the exception a tab click would raise after the state is
     * saved. The trade-off is that such a switch can be lost when the activity is restored.
     */
    private void commit(FragmentTransaction fragmentTransaction) {
        if (!this.isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
