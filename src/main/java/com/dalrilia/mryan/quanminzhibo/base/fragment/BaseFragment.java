package com.dalrilia.mryan.quanminzhibo.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.fennevel.base.netState.NetChangeObserver;
import com.fennevel.base.netState.NetStateReceiver;
import com.fennevel.base.util.BaseNetUtils;

/**
 * Base of the MVP fragments: the getLayoutId layout is inflated and bound, initViews runs, then
 * initData once the view is created. While the view exists, network changes arrive as
 * onNetChange(-1 none, 0 mobile, 1 wifi).
 */
public abstract class BaseFragment extends Fragment implements NetChangeObserver {
    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        NetStateReceiver.registerObserver(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * 无网络时显示的页面，点击 R.id.try_again 重试由调用者设置。
     */
    public View getNoNetView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.no_net_view, null);
    }

    public void onNetChange(int netMobile) {
    }

    @Override
    public void onNetConnected(BaseNetUtils.NetType type) {
        onNetChange(type == BaseNetUtils.NetType.WIFI ? 1 : 0);
    }

    @Override
    public void onNetDisConnect() {
        onNetChange(-1);
    }

    @Override
    public void onDestroyView() {
        NetStateReceiver.removeRegisterObserver(this);
        super.onDestroyView();
        unbinder.unbind();
    }
}
