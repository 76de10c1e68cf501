/*
 * Base for the app's fragments. It observes NetStateReceiver only between onViewCreated and
 * onDestroyView, turns the callbacks into onNetChange codes, and remembers the last code so that a
 * return from -1 triggers getRefreshData. setUserVisibleHint keeps isVisible in step and calls
 * lazyLoad every time the page becomes visible, including repeat visits.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;
import com.fennevel.base.netState.NetChangeObserver;
import com.fennevel.base.netState.NetStateReceiver;
import com.fennevel.base.ui.LoadingDialog;
import com.fennevel.base.util.BaseNetUtils;
import com.fennevel.base.util.ToastUtils;

/**
 * 应用 Fragment 的基类：提示、加载框、无网络页面，以及懒加载（isVisible 跟随 setUserVisibleHint，
 * 变为可见时调用 lazyLoad）。视图存在期间收到网络变化 onNetChange(-1 无网络，0 移动网络，1 WIFI)，
 * 网络从断开恢复时调用 getRefreshData 重新加载。
 */
public abstract class BaseFragment extends Fragment implements NetChangeObserver {
    protected boolean isVisible;
    /**
     * The last code from onNetChange. It starts at 0, so only a disconnect seen while observing
     * can later trigger a refresh.
     */
    private int netMobile;
    private ToastUtils mToastUtils;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NetStateReceiver.registerObserver(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 页面对用户可见时调用，子类在这里按需加载。
     */
    protected void lazyLoad() {
    }

    /**
     * 重新加载数据（网络恢复时调用）。
     */
    protected abstract void getRefreshData();

    public void onNetChange(int netMobile) {
        // For example, if codes 1, -1 and 0 arrive in turn, only the third call runs
        // getRefreshData. The field is updated after the check, so each call compares against the
        // previous code.
        if (this.netMobile == -1 && netMobile != -1) {
            getRefreshData();
        }
        this.netMobile = netMobile;
    }

    @Override
    public void onNetConnected(BaseNetUtils.NetType type) {
        onNetChange(type == BaseNetUtils.NetType.WIFI ? 1 : 0);
    }

    @Override
    public void onNetDisConnect() {
        onNetChange(-1);
    }

    /**
     * 无网络时显示的页面，点击 R.id.try_again 重试由调用者设置。
     */
    public View getNoNetView() {
        // Inflated with no parent, so the layout's root loses its layout params until the caller
        // adds it to a container.
        return LayoutInflater.from(getContext()).inflate(R.layout.no_net_view, null);
    }

    public void showToast(String text) {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils(getActivity());
        }
        mToastUtils.showToast(text);
    }

    public void showLoading(String content) {
        // No dialog is built when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setContent(content);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        NetStateReceiver.removeRegisterObserver(this);
        dismissLoading();
        super.onDestroyView();
    }
}
