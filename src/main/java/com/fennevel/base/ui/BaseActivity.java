/*
 * Base activity that wires a screen to its presenter and model, network notices, analytics and
 * view binding. onCreate fixes portrait, registers with the activity manager and NetStateReceiver,
 * inflates getLayoutId() and binds views. It then fills mPresenter and mModel from TUtil.getT and
 * calls initPresenter and initView, in that order. It also offers one reusable loading dialog and
 * a toast helper, and onDestroy undoes the registrations and clears the presenter's subscriptions.
 */
package com.fennevel.base.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennevel.base.mananger.BaseActivityManagers;
import com.fennevel.base.mvp.BaseModel;
import com.fennevel.base.mvp.BasePresenter;
import com.fennevel.base.netState.NetChangeObserver;
import com.fennevel.base.netState.NetStateReceiver;
import com.fennevel.base.util.BaseNetUtils;
import com.fennevel.base.util.TUtil;
import com.fennevel.base.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity implements NetChangeObserver {
    private ToastUtils mToastUtils;
    public P mPresenter;
    public M mModel;
    public Context mContext;
    Unbinder binder;
    private LoadingDialog mLoadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        BaseActivityManagers.getInstance().addActivity(this); // 通过Activity管理器来管理Activity
        MobclickAgent.setDebugMode(false);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);//友盟统计
        NetStateReceiver.registerObserver(this);
        // The layout must be set before ButterKnife.bind, which looks views up in it.
        setContentView(getLayoutId());
        binder = ButterKnife.bind(this);
        mContext = this;


        // Index 0 feeds the presenter and index 1 the model; the presenter may come back null,
        // which the check below allows for.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // This runs after the presenter gets its context and before initView, so initView sees a
        // prepared presenter.
        initPresenter();
        initView();

    }


    public abstract void initView();

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created lazily on the UI thread with the application context, then kept for
                // later calls.
                if (mToastUtils == null)
                    mToastUtils = new ToastUtils(getApplicationContext());
                mToastUtils.showToast(text);
            }
        });
    }

    /**
     * 显示加载对话框
     */
    public void showLoading(String content) {
        // A finishing activity gets no dialog; one LoadingDialog is created lazily and shared by
        // both show methods.
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.setContent(content);
            mLoadingDialog.show();
        }
    }

    public void showTMLoading(String content) {
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            // The background set here stays on the shared dialog, so later showLoading calls keep
            // it too.
            mLoadingDialog.setTMbg();
            mLoadingDialog.setContent(content);
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onNetConnected(BaseNetUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerObserver call in onCreate, so the receiver drops this activity.
        NetStateReceiver.removeRegisterObserver(this);
        if (mPresenter != null) {
            // Disposes the requests that BaseObserver tied to this presenter.
            mPresenter.clear();
        }
        // Only a finishing page leaves the page stack; finishActivity also calls finish().
        if (isFinishing()) {
            BaseActivityManagers.getInstance().finishActivity(this);
        }
        binder.unbind();

    }
}
