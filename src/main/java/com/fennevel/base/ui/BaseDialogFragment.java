/*
 * Gives bottom-sheet dialogs a fixed set-up order, so a subclass only supplies a layout id and
 * three hooks. View binding lasts as long as the view: it is made in onCreateView and released in
 * onDestroyView. The presenter, by contrast, is cleared only in onDestroy. When a presenter
 * exists, it gets the host activity as its context before any hook runs, so initPresenter and
 * initViews can already use it.
 */
package com.fennevel.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennevel.base.mvp.BaseModel;
import com.fennevel.base.mvp.BasePresenter;
import com.fennevel.base.util.TUtil;

/**
 * Bottom-sheet dialog on the BaseActivity pattern: the layout is inflated and bound, mPresenter and
 * mModel are made from the type arguments, then initPresenter, initViews and, once the view is
 * created, initData run.
 */
public abstract class BaseDialogFragment<P extends BasePresenter, M extends BaseModel> extends BottomSheetDialogFragment {
    public P mPresenter;
    public M mModel;
    protected Activity activity;
    private Unbinder binder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so a host whose context is not an Activity fails
        // here.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        binder = ButterKnife.bind(this, view);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // This is set before initPresenter, so that hook finds mContext already filled in.
            mPresenter.mContext = activity;
        }
        initPresenter();
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated follows onCreateView, so initData runs after initViews on the same view.
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initPresenter();

    @Override
    public void onDestroyView() {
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
