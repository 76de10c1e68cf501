/*
 * Presenter that forwards a music list query (name, category id, hot value, page number) to the
 * model from its SelectMusicContract base.
 */
package com.dalrilia.mryan.quanminzhibo.presenter;

import com.dalrilia.mryan.quanminzhibo.contract.SelectMusicContract;

public class SelectMusicPresenter extends SelectMusicContract.Presenter{
    @Override
    public void getMusicList(String name, long categoryId, int hot, int pageNum) {
        mModel.getMusicList(name, categoryId, hot, pageNum);
    }
}
