/*
 * Fragment that loads the room admin list through Https.getRoomAdmin and shows it in a
 * RecyclerView, or shows an empty-state view when the server returns an empty list. The root view
 * is inflated once and kept in a field, so later onCreateView calls rebind and reload into that
 * same view. Each load builds a fresh FileControlAdapter, fills it in the success callback and
 * attaches it there, and the refresh indicator is stopped in onFinish. Tapping a row opens the
 * user page for that admin's id, but only when the host activity grants permission.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomAdminBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class FieldControlFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.control_srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.field_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.la_empty_view)
    ViewGroup emptyView;
    @BindView(R.id.tv_empty_text)
    TextView emptyViewText;
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    private View view;
    private Context mContext;
    private FileControlAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_field_control, null);
        }
        ButterKnife.bind(this, view);
        // The click handler casts mContext to BaseActivity, so the host activity must be a
        // BaseActivity.
        mContext = getActivity();
        initData();
        return view;
    }

    private void initData() {
        if (mRefreshLayout != null) {
            // Stops any running refresh indicator before a new request starts.
            mRefreshLayout.finishRefresh();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        requestControlList();

    }

    private void requestControlList() {
        // A new adapter is made for each request, so rows from an earlier load are not carried
        // over. The click listener below is set on this same instance before any response arrives.
        mAdapter = new FileControlAdapter(mContext);
        Https.getInstance().getRoomAdmin(new HttpsCallback.OnResponseCallback<ArrayList<RoomAdminBean>>() {
            @Override
            public void onSucceed(ArrayList<RoomAdminBean> list) {
                // Only a non-null empty list shows the empty view. A null list falls to the else
                // branch, which hides the empty view and shows a RecyclerView with no rows.
                if (list != null && list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    emptyViewText.setText("暂无场控~");
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        RoomAdminBean bean = list.get(i);
                        mAdapter.addData(bean);
                        LogUtil.e("bean == ", bean.toString());
                    }
                }
                // The adapter is attached only on success, so until a response arrives the
                // RecyclerView has no adapter.
                mRecyclerView.setAdapter(mAdapter);

            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator when the callback reports that the request has
                // finished.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });

        /**
         * 场控列表点击item事件
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap does nothing unless the host BaseActivity's getPermission returns
                // true.
                if (((BaseActivity) mContext).getPermission()) {
                    RoomAdminBean bean =  mAdapter.getItem(position);
                    //点击item跳转到个人信息
                    if(bean != null){
                        // The admin user id is converted to text for ActivityLauncher, so an id of
                        // 1024 becomes "1024".
                        String  uid = String.valueOf(bean.getAdminUserId());
                        ActivityLauncher.startUserActivity(mContext, uid);
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Reloads by running initData again, which creates a new adapter and requests the list
        // again.
        initData();
    }

    @Override
    protected void getRefreshData() {

    }
}
