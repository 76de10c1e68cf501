/*
 * Music picker contract: the presenter forwards keyword, category id, page and doc to the Model's
 * matching getMusicList, whose Observable result reaches the view as a VideoMusic list.
 */
package com.dalrilia.mryan.quanminzhibo.contract;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.fennevel.base.bean.BaseRespose;
import com.fennevel.base.mvp.BaseModel;
import com.fennevel.base.mvp.BasePresenter;
import com.fennevel.base.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface SelectMusicContract {

    abstract class Presenter extends BasePresenter<SelectMusicContract.Model, SelectMusicContract.View> {
        /**
         * Request   热门音乐
         */
        public abstract void getMusicList(String keyword, long categoryId, int page,int doc);
    }

    /**
     * respMusicList is protected, so only subclasses and classes in this package can call it.
     */
    abstract class View extends BaseView {

        //<editor-fold desc="热门音乐">
        protected abstract void respMusicList(List<VideoMusic> resp);
        //</editor-fold>
    }


    interface Model extends BaseModel {
        /*请求热门音乐列表**/
        Observable<BaseRespose<List<VideoMusic>>> getMusicList(String keyword,long categoryId, int page,int doc);
    }
}
