/*
 * Find screen contract: the presenter requests banner lists by page and a find video list, the
 * Model returns both as Observables, and the view receives banners via respFocusList.
 */
package com.dalrilia.mryan.quanminzhibo.contract;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.BannerListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FindVideoBeanResp;
import com.dalrilia.mryan.quanminzhibo.fragment.VideoView;
import com.fennevel.base.bean.BaseRespose;
import com.fennevel.base.mvp.BaseModel;
import com.fennevel.base.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public interface FindContract {
    abstract  class Presenter extends BasePresenter<Model, View>{
        public abstract void getFocusList(int page);
        public abstract void getFindVideoList();
    }

    abstract class View extends VideoView{
        abstract public void respFocusList(List<BannerListBean> resp);

    }






    interface Model extends BaseModel {

        Observable<BaseRespose<List<BannerListBean>>> getFocusList(int page);
        /**
         * Takes a page, but the presenter's getFindVideoList has none, so the presenter picks the
         * page itself.
         */
        Observable<BaseRespose<FindVideoBeanResp>> getFindVideoList(int page);
    }
}
