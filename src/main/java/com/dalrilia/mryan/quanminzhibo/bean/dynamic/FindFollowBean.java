package com.dalrilia.mryan.quanminzhibo.bean.dynamic;

import java.util.ArrayList;

/**
 * 发现 - 关注 - 获取所有关注
 */
public class FindFollowBean {
    public User user;
    /**
     * Holds several entries when more than one review is grouped together.
     */
    public ArrayList<ReviewVideo> reviewVideoList;//：	回顾列表（当多个回顾都住在一起的时候，就会返回多个）；
    public long videoId;//：视频id；(回顾更多参数)
    public long giftNum;//：礼物个数；
    public String showTime;//	播出时间 例如：01:00
    public String coverIcon;//：回顾封面；
    public int reviewerCount;//：观看个数；关注数
    public int praiseCount;//：点赞次数；点赞数
    public String fileName;//：回顾视频地址；
    /**
     * Held as an int: 0 means not followed, 1 means followed.
     */
    public int like;//：是否已关注（0-未关注 1-已关注）； 关注按钮
    public String introduction;//：简介；
    public String musicName;//

    public static class User {
        public long userId;//：用户id；
        public String vIconUrl;//v标
        public String icon;//圈

        public String imaccid;//：IM的id；
        public String nickName;//：昵称；
        /**
         * An int here, while VideoNumVo keeps number as a long.
         */
        public int number;//：靓号；
        public int roomStatus;//：创建房间状态（0-未创建 1-已创建）；
    }

    public static class ReviewVideo {
        public String videoFile;//：视频地址；stateList
        public String videoIcon;//：视频封面；jingxuan
    }
}
