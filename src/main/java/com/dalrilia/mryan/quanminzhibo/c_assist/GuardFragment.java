/*
 * Fragment that shows RoomAdminBean rows in a RecyclerView through a FileControlAdapter. The root
 * view is inflated once and reused, and each onCreateView rebinds the views and builds a new
 * adapter. The adapter is filled from a newly created local ArrayList instead of a request, so it
 * starts with no rows. When the host BaseActivity's getPermission returns true, a row tap shows a
 * toast with that row's position.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomAdminBean;
import com.fennevel.base.util.ToastUtils;

import java.util.ArrayList;

public class GuardFragment extends BaseFragment {

    @BindView(R.id.guard_rv)
    RecyclerView mRecyclerView;
    /**
     * Cached root view, inflated only on the first onCreateView.
     */
    private View view;
    private Context mContext;
    private FileControlAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_guard, null);
        }
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initData();
        return view;
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        requestControlList();
    }

    private void requestControlList() {
        ArrayList<RoomAdminBean> mControlBean = new ArrayList<>();
        mAdapter = new FileControlAdapter(mContext);
        mAdapter.addData(mControlBean);
        mRecyclerView.setAdapter(mAdapter);

        /**
         * 场控列表点击item事件
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casting mContext requires the host activity to be a BaseActivity.
                if (((BaseActivity) mContext).getPermission()) {
                    RoomAdminBean item = mAdapter.getItem(position);
                    // The toast text joins a fixed prefix with the tapped index, so tapping the
                    // third row shows position 2.
                    ToastUtils.showToast(mContext, "点击了" + position);
                }
            }
        });
    }

    @Override
    protected void getRefreshData() {

    }
}
