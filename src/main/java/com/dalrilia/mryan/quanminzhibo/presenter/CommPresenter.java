/*
 * Presenter for a video's comments that runs model calls through BaseObserver subscriptions and
 * reports results to its view. getCommList pages through comments while advancing mPageNum,
 * goComment strips the text and posts it with the stored parentId, and deleteComment removes one
 * comment. It also requests camera and audio permissions and opens the music selection screen for
 * recording. mContext, mModel and mView come from the CommContract.Presenter base.
 */
package com.dalrilia.mryan.quanminzhibo.presenter;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoRevidewResp;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoMgr;
import com.dalrilia.mryan.quanminzhibo.b_home.PermissionPresenter;
import com.dalrilia.mryan.quanminzhibo.contract.CommContract;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.fennevel.base.rx.BaseObserver;
import com.fennevel.base.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommPresenter extends CommContract.Presenter {
    private InputMethodManager inputManager;
    private EditText editText;
    /**
     * Sent with every new comment; empty by default and kept until setParentId changes it.
     */
    private String parentId = "";
    public PermissionPresenter permissionPresenter;
    private boolean hasNextPage = true;
    /**
     * Starts at 1 and grows by one after each non-empty page; getCommList uses its pageNum
     * argument for the request and only advances this field.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;

    public int getmPageNum() {
        return mPageNum;
    }

    public void setmPageNum(int mPageNum) {
        this.mPageNum = mPageNum;
    }

    public int getmPageSize() {
        return mPageSize;
    }

    public void setmPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    /**
     * Must run before hideKeyBord, which uses both the input manager and the edit text set here.
     */
    public void setEditText(EditText editText) {
        inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.editText = editText;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 录制
     *
     * @param mVideoid videoid
     */
    public void goRecord(String mVideoid) {
        // Dialogs are dismissed and the video id and publish type 3 are stored in VideoMgr before
        // the music screen opens.
        mView.dismissAll();
        VideoMgr.getInstance().setCurrVideoId(mVideoid);
        VideoMgr.getInstance().setPublish_type(3);
        ActivityLauncher.startSelectMusicActivity(mContext, "music", "home");
    }

    @Override
    public void deleteComment(VideoReviewBean bean) {

        mModel.deleteComment(bean.getId()).subscribe(new BaseObserver<Boolean>(mContext, this, false) {

            @Override
            protected void onHandleSuccess(Boolean aBoolean) {
                // Passes the original bean, not the server result, to deleteSuccess.
                mView.deleteSuccess(bean);
            }

            @Override
            protected void onHandleError(String msg) {
                mView.deleteFailure();
            }
        });
    }

    @Override
    public void getCommList(String mVideoid, final int pageNum, int pageSize) {

        mModel.loadComment(mVideoid, pageNum, pageSize).subscribe(new BaseObserver<VideoRevidewResp>(mContext, this, false) {

            @Override
            protected void onHandleSuccess(VideoRevidewResp videoReviewBeans) {
                // A null or empty list means no more comments.
                if (videoReviewBeans.getList() == null || videoReviewBeans.getList().size() == 0) {
                    hasNextPage = false;
                    mView.onCommNoMore();
                } else {
                    mPageNum++;
                    // A short page also ends paging: 12 items with page size 20 call onCommNoMore
                    // after mPageNum has advanced.
                    if (videoReviewBeans.getList().size() < mPageSize) {
                        mView.onCommNoMore();
                    }
                }

                // Reached in every success case, so onCommLIst can receive a null list.
                mView.onCommLIst(videoReviewBeans.getList(), videoReviewBeans != null ? videoReviewBeans.getTotalCount() : 0);
            }
        });
    }

    @Override
    public void goComment(String videoId, String userid, String content, final int reviewType) {
        // Content made only of whitespace becomes empty and is rejected with a toast; the posted
        // text is the stripped one, so "a b" is sent as "ab".
        String result = checkEmpty(content);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast(mContext, "评论内容不能为空");
            return;
        }
        mModel.toComment(videoId, userid, parentId, result, reviewType)
                .subscribe(new BaseObserver<Boolean>(mContext, this, false) {

                    @Override
                    protected void onHandleSuccess(Boolean aBoolean) {
                        mView.goCommentSuccess(aBoolean, reviewType);
                    }
                });

    }

    /**
     * Calls the base AllGranted first, then tells the view; other callbacks keep the
     * PermissionImpl defaults.
     */
    PermissionPresenter.PermissionImpl permissionView = new PermissionPresenter.PermissionImpl() {
        @Override
        public void AllGranted() {
            super.AllGranted();
            mView.allPermissionGranted();
        }
    };

    @Override
    public void requestPermission() {
        // Created on first request and reused; mContext must be a FragmentActivity or the cast
        // throws.
        if (permissionPresenter == null) {
            permissionPresenter = new PermissionPresenter((FragmentActivity) mContext);
        }
        permissionPresenter.requestPermisson(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        }, permissionView);

    }

    @Override
    public void clear() {
        super.clear();
    }

    public void hideKeyBord() {
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * Returns "" for null or empty input; otherwise removes tabs, line breaks and every whitespace
     * run, so " hi there\n" becomes "hithere".
     */
    private String checkEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
            return str.replaceAll("\\s*", "");
        }
    }
}
