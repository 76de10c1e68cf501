/*
 * Base RxJava observer for requests that emit a BaseRespose wrapper, tied to a presenter. The
 * constructor takes the presenter's view and may show a loading dialog, and onSubscribe registers
 * the subscription with the presenter's RxManager so that presenter.clear() cancels it. onNext
 * passes the data of a successful response to onHandleSuccess. A failed response or a thrown error
 * both end in onHandleError, which shows a toast unless a subclass overrides it.
 */
package com.fennevel.base.rx;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.widget.Toast;

import com.fennevel.base.bean.BaseRespose;
import com.fennevel.base.mvp.BasePresenter;
import com.fennevel.base.mvp.IView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseRespose<T>> {

    private Context mContext;
    private boolean isShowDialog = false;
    private BasePresenter mPresenter;
    IView mView;
    private String errorMsg = "未知的错误！";

    /**
     * Precondition: presenter.mView must already be set through setVM to an IView, or the cast
     * fails or the loading calls hit null.
     */
    protected BaseObserver(Context context, BasePresenter presenter, boolean showLoadingDialog) {
        mContext = context.getApplicationContext();
        isShowDialog = showLoadingDialog;
        mPresenter = presenter;
        mView = (IView) mPresenter.mView;

        if (showLoadingDialog) {
            mView.showLoading("加载中");
        }

    }


    //拿到后台返回的数据
    protected abstract void onHandleSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {

        mPresenter.mRxManager.add(d);
    }

    @Override
    public void onNext(BaseRespose<T> resposeCode) {
        // Loading is hidden before branching, so it closes for both success and server-reported
        // failure.
        if (isShowDialog) {
            mView.stopLoading();
        }
        if (resposeCode.isSuccess()) {
            T  order = resposeCode.data;
            onHandleSuccess(order);

        } else {
            onHandleError(resposeCode.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isShowDialog) {
            mView.stopLoading();
        }
        // Order matters here. The timeout, connect, host and service exceptions are all
        // IOException subclasses, and HttpException and NetworkOnMainThreadException are
        // RuntimeException subclasses, so each specific check must come before the general one.
        // Any other Throwable leaves errorMsg unchanged: it keeps the default text unless an
        // earlier error on this observer replaced it.
        if (e instanceof HttpException) {     //   HTTP错误
            HttpException httpException = (HttpException) e;
            errorMsg = httpException.getMessage();

        } else if (e instanceof SocketTimeoutException) {//服务器响应超时，请重试
            errorMsg = "服务器响应超时";
        } else if (e instanceof ConnectException) {
            errorMsg = "网络连接异常，请检查网络";
        } else if (e instanceof UnknownHostException) {
            errorMsg = "无法解析主机，请检查网络连接";
        } else if (e instanceof UnknownServiceException) {
            errorMsg = "未知的服务器错误";
        } else if (e instanceof IOException) {
            errorMsg = "没有网络，请检查网络连接";
        } else if (e instanceof NetworkOnMainThreadException) {
            errorMsg = "主线程不能网络请求";
        } else if (e instanceof RuntimeException) {
            errorMsg = "运行时错误" + e.toString();
        }

        onHandleError(errorMsg);

    }


    protected void onHandleError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {

    }

}
