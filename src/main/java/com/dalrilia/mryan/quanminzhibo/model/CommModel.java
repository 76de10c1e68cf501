/*
 * Comment data access for a video: paging through comments, posting a comment or reply, and
 * deleting one. Each method builds the common-host ApiService, calls one endpoint and returns the
 * Observable with the shared io_main transformer applied, leaving subscription to the caller.
 */
package com.dalrilia.mryan.quanminzhibo.model;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoRevidewResp;
import com.dalrilia.mryan.quanminzhibo.api.ApiService;
import com.dalrilia.mryan.quanminzhibo.contract.CommContract;
import com.fennevel.base.bean.BaseRespose;
import com.fennevel.base.rx.RxSchedulers;
import com.fennevel.network.api.Api;

import io.reactivex.Observable;

public class CommModel implements CommContract.Model {

    @Override
    public Observable<BaseRespose<VideoRevidewResp>> loadComment(String videoId, int pageNum, int pageSize) {
        // Passes the video id and page values through unchanged, so paging rules such as whether
        // numbering starts at 0 or 1 belong to the endpoint.
        return Api.getDefault(ApiService.class, Api.HostType.common)
                .requestCommList(videoId, pageNum, pageSize)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseRespose<Boolean>> toComment(String videoId, String userId, String parentId, String content, int reviewType) {
        // parentId and reviewType go to the endpoint as given, which decides whether the entry is
        // a top-level comment or a reply.
        return Api.getDefault(ApiService.class, Api.HostType.common)
                .toComment(videoId, userId, parentId, content, reviewType)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseRespose<Boolean>> deleteComment(long commentId) {
        // The user id is read from UserData when the call is built, not when it is subscribed, so
        // the caller supplies only the comment id.
        return Api.getDefault(ApiService.class, Api.HostType.common)
                .deleteComm(commentId, UserData.getUid())
                .compose(RxSchedulers.io_main());
    }
}
