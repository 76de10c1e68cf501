/*
 * Base for MVP fragments that also track connectivity. Besides the set-up chain, the fragment
 * registers itself with NetStateReceiver for the lifetime of its view. It turns the receiver's
 * connect and disconnect callbacks into one int code passed to onNetChange, which subclasses
 * override to react. getNoNetView offers an offline placeholder view. The presenter is given the
 * activity before the init hooks run and is cleared in onDestroy.
 */
package com.fennevel.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennevel.base.R;
import com.fennevel.base.mvp.BaseModel;
import com.fennevel.base.mvp.BasePresenter;
import com.fennevel.base.netState.NetChangeObserver;
import com.fennevel.base.netState.NetStateReceiver;
import com.fennevel.base.util.BaseNetUtils;
import com.fennevel.base.util.TUtil;

/**
 * Fragment counterpart of BaseActivity: the layout is inflated and bound, mPresenter/mModel are
 * made from the type arguments (null for a raw subclass), then initPresenter, initView and, once
 * the view is created, initData run. While the view exists, network changes arrive as
 * onNetChange(-1 none, 0 mobile, 1 wifi).
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment implements NetChangeObserver {
    public P mPresenter;
    public M mModel;
    protected View rootView;
    private Unbinder binder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so subclasses can reach their views after onCreateView returns.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        binder = ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        // Registered only after the init hooks have run. onDestroyView removes it, so registration
        // lasts exactly as long as the view.
        NetStateReceiver.registerObserver(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    public abstract void initData();

    public abstract void initPresenter();

    /**
     * 无网络时显示的页面，点击 R.id.try_again 重试由调用者设置。
     */
    public View getNoNetView() {
        // Inflated with no parent, so the root's layout_* attributes are ignored and the caller
        // must give layout params when adding it.
        return LayoutInflater.from(getContext()).inflate(R.layout.no_net_view, null);
    }

    /**
     * 网络变化：-1 无网络，0 移动网络，1 WIFI。
     */
    public void onNetChange(int netMobile) {
    }

    @Override
    public void onNetConnected(BaseNetUtils.NetType type) {
        // Every type other than WIFI, including NONE, maps to 0.
        onNetChange(type == BaseNetUtils.NetType.WIFI ? 1 : 0);
    }

    @Override
    public void onNetDisConnect() {
        onNetChange(-1);
    }

    @Override
    public void onDestroyView() {
        // Removed first, before super tears the view down.
        NetStateReceiver.removeRegisterObserver(this);
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}
