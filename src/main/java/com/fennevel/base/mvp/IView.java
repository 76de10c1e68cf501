/*
 * View callbacks BaseObserver uses to show and hide loading and report errors.
 */
package com.fennevel.base.mvp;

public interface IView {

    void showLoading(String msg);

    void stopLoading();

    void showErrorTip(String msg);

}
