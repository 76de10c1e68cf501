/*
 * Rank fragment whose click handler and refresh hook, both required by its base types, do nothing.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.view.View;

import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;

public class TotalRankFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void getRefreshData() {

    }
}
