/*
 * Video feed contract: the presenter stores video type and page number, loads videos and sends
 * likes, and the view gets like results, failures or no-network notices.
 */
package com.dalrilia.mryan.quanminzhibo.contract;

import com.dalrilia.mryan.quanminzhibo.bean.main.HotVideoList;
import com.dalrilia.mryan.quanminzhibo.fragment.VideoView;
import com.fennevel.base.mvp.BaseModel;
import com.fennevel.base.mvp.BasePresenter;

import java.util.Map;

public interface VideoContract {
    abstract  class Presenter extends BasePresenter<Model, View>{
        //获取视频信息
        public abstract  void getVideoList();

        public abstract void setVideoLike(Map<String, Object> map);

        public abstract void setVideoType(int videoType);

        public abstract void setPageNum(int pageNum);
    }

    abstract class View extends VideoView{
        public abstract void onVideoLike(HotVideoList resp);
        public abstract void onChoVideoFailure();

        public abstract void onNoNetWork();

    }


    /**
     * Declares no methods of its own; only what BaseModel provides.
     */
    interface Model extends BaseModel {



    }
}
