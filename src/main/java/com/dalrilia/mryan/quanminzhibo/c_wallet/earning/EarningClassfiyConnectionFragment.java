/*
 * Shows the users linked at level "1" or "2". Nothing loads on creation. The host calls
 * setDataType, which stores the level and sends a request, and pull-to-refresh repeats that
 * request for the stored level. initData posts uid and level with the token to
 * NewUrl.RETAIL_STORE_RELATION_LEVEL_INFO under request code 1701. The listener parses the JSON
 * reply and, on code 200, passes the data array to initConnectionData, which replaces the
 * adapter's rows.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningLevelBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

public class EarningClassfiyConnectionFragment extends BaseFragment {


    @BindView(R.id.rv_connect)
    RecyclerView rvConnect;
    private View viewRoot;

    @BindView(R.id.fragment_earning)
    SmartRefreshLayout fragmentEarning;
    private EarningClassFiyconnectionFragmentAdapter classFiyconnectionFragmentAdapter;
    private EarningLevelBean connectionClassFiyInfo;
    /**
     * Null until setDataType runs, so a refresh before then sends a null level.
     */
    private String typeConnect;

    Unbinder unbinder;
    @Override
    protected void getRefreshData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated hierarchy is kept across view recreation, while binding runs on every call
        // so the fields point at the current views.
        if (viewRoot == null) {
            viewRoot = inflater.inflate(R.layout.fragment_classfiy_connection, null);
        }
        unbinder = ButterKnife.bind(this, viewRoot);
        initView();
        return viewRoot;
    }

    private void initView() {
        fragmentEarning.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(typeConnect);

            }
        });
        rvConnect.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        classFiyconnectionFragmentAdapter = new EarningClassFiyconnectionFragmentAdapter(getActivity());
        rvConnect.setAdapter(classFiyconnectionFragmentAdapter);
    }

    private void initData(String typeClass) {
        Http http = new Http(NewUrl.RETAIL_STORE_RELATION_LEVEL_INFO);
        http.setToken();
        http.put("uid", UserData.getUid())
                .put("level", typeClass)
                .start(1701, listener);
    }

    private void initConnectionData(JSONArray jsonArray) {
        // Existing rows are cleared first so each response replaces the list instead of adding to
        // it.
        if (classFiyconnectionFragmentAdapter != null) {
            classFiyconnectionFragmentAdapter.getData().clear();
        } else {
            classFiyconnectionFragmentAdapter = new EarningClassFiyconnectionFragmentAdapter(getActivity());
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0;i < jsonArray.size();i++){
                // Each element is reparsed from its string form into EarningLevelBean, and a null
                // result is skipped.
                connectionClassFiyInfo = JSON.parseObject(jsonArray.getString(i), EarningLevelBean.class);
                if (connectionClassFiyInfo != null) {
                    classFiyconnectionFragmentAdapter.getData().add(connectionClassFiyInfo);
                }
                classFiyconnectionFragmentAdapter.loadMoreComplete();
                if (jsonArray.size() == 0) {
                    classFiyconnectionFragmentAdapter.loadMoreEnd();
                }
            }

        }
        // The list is notified once after all rows are added. This also runs for a null or empty
        // array, which leaves the list empty.
        classFiyconnectionFragmentAdapter.notifyDataSetChanged();

    }
    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onStart(int what) {
            super.onStart(what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            // A null body is ignored, so neither the rows nor a toast change.
            if (response.get() != null) {
                JSONObject jsonObject = JSON.parseObject(response.get());
                System.out.println("EarningShareEarningsActivity" + jsonObject.toJSONString());
                // Any code other than 200 shows the reply's message as a toast. what 1701 matches
                // the code that initData passes to start.
                if (jsonObject.getIntValue("code") == 200) {
                    if (what==1701){
                        initConnectionData(jsonObject.getJSONArray("data"));

                    }

                } else {
                    showToast(jsonObject.getString("message"));
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            // Both callbacks check for null because the views are cleared by unbind in
            // onDestroyView.
            if (fragmentEarning != null) {
                fragmentEarning.finishRefresh();
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            if (fragmentEarning != null) {
                fragmentEarning.finishRefresh();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Position 0 maps to level "1" and any other position to "2", so position 3 gives "2". The
     * level is stored for later refreshes, then loaded at once.
     */
    public void setDataType(int position) {
        if (position == 0){
            typeConnect = "1";
        }else{
            typeConnect = "2";
        }
        System.out.println("typeConnect" + typeConnect);
     initData(typeConnect);
    }


}
