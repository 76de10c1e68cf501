/*
 * Declares the Retrofit endpoints the app calls for video lists, banners and video comments, where
 * comments can be listed, posted and deleted. Every annotated method sends form-encoded POST
 * fields and returns an RxJava stream. Most of them wrap the body in BaseRespose with a typed
 * payload.
 */
package com.dalrilia.mryan.quanminzhibo.api;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.BannerListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FindVideoBeanResp;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoRevidewResp;
import com.fennevel.base.bean.BaseRespose;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Requests one page of the discover video list. Only the page number is sent, with no page
     * size.
     */
    @FormUrlEncoded
    @POST("video/video/getDiscoverVideoList")
    Observable<BaseRespose<FindVideoBeanResp>> getVideoList(@Field ("pageNum")int pageNum);

    /**
     * Unlike the other paths, this one starts with a slash, which Retrofit resolves against the
     * host root rather than appending it to the base URL's path. The body comes back unparsed as a
     * ResponseBody inside a Flowable.
     */
    @FormUrlEncoded
    @POST("/video/video/getSelectVideoList")
    Flowable<ResponseBody> getVideo(@Field ("pageNum")int pageNum,@Field ("pageSize")int pageSize);


    /**
     * 获取列表
     * @param pageNum
     * @param pageSize
     * @param name
     * @param categoryId
     * @param hot
     * @return
     */
    Observable<BaseRespose<List<VideoMusic>>> getVideoList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
                                                     @Field("name") String name, @Field("categoryId") long categoryId, @Field("hot") int hot);


    /**
     * 获取轮播列表
     * @param type
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("system/banner/getBannerListByType")
    Observable<BaseRespose<List<BannerListBean>>> getBannerList(@Field ("type")int type,@Field ("userId")long userId);


    /**
     * 获取评论
     * @param videoId 视频ID
     * @param pageNum 第几页
     * @param pageSize 条数
     * @return
     */
    @FormUrlEncoded
    @POST("video/reviewer/list")
    Observable<BaseRespose<VideoRevidewResp>> requestCommList(@Field("videoId") String videoId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 评论
     * @param videoId
     * @param userId
     * @param parentId
     * @param content
     * @param reviewType
     * @return
     */
    @FormUrlEncoded
    @POST("video/reviewer/create")
    Observable<BaseRespose<Boolean>> toComment(@Field("videoId") String videoId, @Field("userId") String userId, @Field("parentId") String parentId, @Field(value = "content",encoded = false) String content, @Field("reviewType") int reviewType);

    /**
     * 删除评论
     * @param id
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("video/reviewer/delete")
    Observable<BaseRespose<Boolean>> deleteComm(@Field("id") long id, @Field("userId") long userId);
}
