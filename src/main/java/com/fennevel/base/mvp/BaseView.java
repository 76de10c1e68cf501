/*
 * Gives the IView loading and error hooks empty bodies, so a contract view extends this and
 * overrides only the feedback it actually shows.
 */
package com.fennevel.base.mvp;

/**
 * Base of the contract views (CommContract.View, SelectMusicContract.View, VideoView). BaseObserver
 * casts the presenter's view to IView, so this implements it; the hooks do nothing unless a view
 * overrides them.
 */
public abstract class BaseView implements IView {

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }
}
