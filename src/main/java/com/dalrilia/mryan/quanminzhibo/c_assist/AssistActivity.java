/*
 * Screen that shows a single FieldControlFragment inside a ViewPager and closes when its back
 * control is clicked. onCreate sets the layout and binds views, then builds the fragment list, and
 * only after that builds the adapter. The order matters because the adapter takes the list when it
 * is constructed.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class AssistActivity extends BarActivity {

    @BindView(R.id.assist_pager)
    ViewPager assistPager;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private ArrayList<Fragment> mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist);
        // Binding must come before initFragmentAdapter, because that method calls assistPager.
        ButterKnife.bind(this);
        init();
        initFragmentAdapter();
    }

    private void init() {
        mFragments = new ArrayList<>();
        // This is the only page, so the pager holds exactly one fragment.
        mFragments.add(new FieldControlFragment());
    }

    private void initFragmentAdapter() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager, null, mFragments);
        assistPager.setAdapter(myFragmentPagerAdapter);
        assistPager.setCurrentItem(0);
        myFragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The back control finishes the activity and does nothing else.
     */
    @OnClick(R.id.ac_assist_back)
    public void onViewClicked() {
        finish();
    }


}
