/*
 * Loads short-video lists for one view and picks the source by video type. Type 1 hands off to the
 * shared FindPresenter singleton: the view is registered with it, its held list is replayed on the
 * first call, and on refresh its list is cleared and reset to page 1. Type 5 replays the VideoList
 * singleton data once. Any other type pages through VideoRequestManager and stores the raw list
 * JSON in the app's mAcache. setPageNum(0) arms the next call as a refresh, and cancel unregisters
 * the view from FindPresenter.
 */
package com.dalrilia.mryan.quanminzhibo.presenter;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.bean.main.HotVideoList;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.contract.VideoContract;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.dalrilia.mryan.quanminzhibo.network.manager.VideoRequestManager;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPresenter extends VideoContract.Presenter {


    private Tag TAG = Tag.VideoPresenter;
    private int mVideoType;

    /**
     * Stays true until types 1 and 5 have served their already-held data once, and is set back to
     * true by setPageNum(0).
     */
    private boolean isFirstRequest = true;
    /**
     * Set only by setPageNum(0). For type 1 it makes the next call clear and refetch instead of
     * replaying.
     */
    private boolean isRefresh = false;
    /**
     * For the paged types this is incremented before each request, so starting from 0 the first
     * request asks for page 1.
     */
    int pageNum = 0;
    int pageSize = 20;

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        // Page 0 means refresh, so both flags are set. For type 5 the same reset makes the next
        // call replay VideoList data again.
        if (this.pageNum == 0) {
            isFirstRequest = true;
            isRefresh = true;
        }
    }

    public void onStart() {

    }

    @Override
    public void setVideoType(int value) {
        this.mVideoType = value;
    }

    @Override
    public void getVideoList() {

        // With no network the view is told, no source is touched and pageNum does not move.
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            mView.onNoNetWork();
        } else {
            // getInstance can return null, so each use below is guarded.
            FindPresenter mFindPresenter = FindPresenter.getInstance();
            if (mVideoType == 1) {
                if (mFindPresenter != null) {
                    // Registering the view lets FindPresenter's responses reach it. cancel()
                    // removes it again.
                    mFindPresenter.addView(mView);
                }
                // On a first call that is not a refresh, the list FindPresenter already holds is
                // shown without fetching. The flag is cleared even when FindPresenter is null.
                if (isFirstRequest && !isRefresh) {
                    if (mFindPresenter != null) {
                        List<VideoBean> videoBeanList = mFindPresenter.getVideoBeanList();
                        mView.respFindVideoList(videoBeanList);
                    }
                    isFirstRequest = false;
                } else if (mFindPresenter != null) {
                    // A refresh clears the shared list and restarts FindPresenter at page 1 before
                    // fetching. Calls that are not refreshes just fetch its next page.
                    if (isRefresh) {
                        mFindPresenter.getVideoBeanList().clear();
                        mFindPresenter.setmPageNum(1);
                        isRefresh = false;
                        isFirstRequest = false;
                    }
                    mFindPresenter.getFindVideoList();
                }
            } else if (mVideoType == 5) {
                // Type 5 answers only the first call after creation or after setPageNum(0). Later
                // calls do nothing.
                if (isFirstRequest) {
                    mView.respFindVideoList(VideoList.getInstance().getData());
                    isFirstRequest = false;
                }
            } else {

                        // onError does not roll this back. Example: from 0 the request is page 1,
                        // size 20; if it fails, the next call asks for page 2.
                        pageNum++;
                        VideoRequestManager.getInstance()
                                .getVideoList(pageNum,pageSize, new NetworkCallback<HotVideoList>() {
                            @Override
                            public void onSuccess(BaseResponse<HotVideoList> result, String responseStr) {
                                Log.e("短视频数据" + responseStr);
                                // The typed list goes to the view only when data is non-null. The
                                // raw string is parsed again below on its own.
                                if (result.data != null) {
                                    mView.respFindVideoList(result.data.getList());
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(responseStr);

                                    // The cache is written only for code 200 with data present. If
                                    // "data" or "list" has the wrong type, a JSONException is
                                    // caught below, after the view already got its list.
                                    if (jsonObject.getInt("code") == 200) {
                                        if (jsonObject.has("data")) {

                                            JSONObject data_array = jsonObject.getJSONObject("data");
                                            JSONArray task = data_array.getJSONArray("list");
                                            // Every page is written under the same key.
                                            App.getContext().mAcache.put("small_video_cache", task.toString());

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                mView.onChoVideoFailure();
                            }
                        });


            }
        }
    }

    @Override
    public void setVideoLike(Map<String, Object> map) {
        // The map is sent as-is. Only a non-null result reaches the view; failures are only logged
        // and the view is not told.
        VideoRequestManager.getInstance().getVideoLike(map,
                new NetworkCallback<HotVideoList>() {
            @Override
            public void onSuccess(BaseResponse<HotVideoList> result,String responseStr) {
                Log.e("短视频数据" + responseStr);
                if (result.data!=null){
                    mView.onVideoLike(result.data);
                }

            }

            @Override
            public void onError(Throwable t) {

                Log.e("我的动态数据失败"+t);
            }

        });
    }

    public void cancel() {

        // Counterpart of addView in getVideoList for type 1.
        FindPresenter mFindPresenter = FindPresenter.getInstance();
        if (mFindPresenter != null) {
            mFindPresenter.removeView(mView);
        }
    }
}
