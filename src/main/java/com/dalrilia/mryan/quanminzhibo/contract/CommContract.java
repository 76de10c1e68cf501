/*
 * Defines the comment feature's MVP pieces: the presenter loads, posts and deletes comments
 * through Model calls that return RxJava Observables of BaseRespose, then reports each outcome
 * through View callbacks such as onCommLIst, goCommentSuccess and deleteSuccess.
 */
package com.dalrilia.mryan.quanminzhibo.contract;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoRevidewResp;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.fennevel.base.bean.BaseRespose;
import com.fennevel.base.mvp.BaseModel;
import com.fennevel.base.mvp.BasePresenter;
import com.fennevel.base.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface CommContract {
    abstract class Presenter extends BasePresenter<Model, View>{
        public abstract void getCommList(String id, int page, int c);

        /**
         * The Model's toComment also needs a target id that this signature lacks, so the presenter
         * has to supply it from its own state.
         */
        public abstract void goComment(String content, String parentId, String replyId, int type);

        /**
         * Takes the whole bean, while Model.deleteComment takes a long id, so the presenter
         * derives the id before calling.
         */
        public abstract void deleteComment(VideoReviewBean reviewBean);

        public abstract void requestPermission();
    }


    interface Model extends BaseModel{
        Observable<BaseRespose<VideoRevidewResp>> loadComment(String id, int page, int c);

        Observable<BaseRespose<Boolean>> toComment(String content, String parentId, String replyId, String id, int type);

        Observable<BaseRespose<Boolean>> deleteComment(long id);
    }

    ;

    abstract class View extends BaseView{

        public abstract void onCommLIst(List<VideoReviewBean> data, int doc);

        public abstract void onCommNoMore();

        public abstract void onCommFailure();


        public abstract void onNoNetWork();

        public abstract void showCommDialog(String parentId);
        public abstract void goCommentSuccess(Boolean aBoolean, int type);

        public abstract void showDeleteDialog(VideoReviewBean data);

        public abstract void deleteSuccess(VideoReviewBean data);

        public abstract void allPermissionGranted();

        public abstract void deleteFailure();

        public abstract void dismissAll();
    }
}
