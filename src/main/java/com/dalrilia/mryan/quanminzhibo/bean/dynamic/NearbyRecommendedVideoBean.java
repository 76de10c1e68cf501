package com.dalrilia.mryan.quanminzhibo.bean.dynamic;

import java.io.Serializable;

public class NearbyRecommendedVideoBean implements Serializable {

    /**
     * "videoId"	视频id	long	255
     * "userId"	用户id	long	255
     * "coverIcon"	封面	string	255
     * "shareCount"	分享次数	int
     * "praiseCount"	点赞次数	int
     * "reviewerCount"	观看次数	int
     * "place"	发布地点	string	255
     * "distance"	超出距离	string	255
     * "title"	标题（择机）	string	255
     * "typeStatus"	类型暂时不用	string	255
     * "musicName"	图乐名称	string	255
     * "fileName"	视频地址	string	255
     * "giftNum"	礼物数量	long
     * "introduction"	视频简介	string	255
     * "like"	1-已关注； 0-未关注	int
     * "showTime"	/	string	255
     */

    public long videoId;
    /**
     * An int here, although the table lists it as a string.
     */
    public int typeStatus;
    public String coverIcon ;
    public String title ;
    public String musicName;
    public String place;
    public int reviewerCount ;
    public int shareCount;
    public int praiseCount ;
    public String distance ;
    public String fileName ;
    public long giftNum;
    public String showTime;
    public String introduction;
    public int like ;
    /**
     * Both User and the outer bean implement Serializable; serializing the bean fails if any
     * nested type does not.
     */
    public User user;


    public static class User implements Serializable{
        public long userId ;
        public String  viconUrl;
        public String icon ;
        public String imaccid ;
        public int roomStatus ;
        public String roomId ;
        public long number ;
        /**
         * An int here: 1 means followed, 0 means not followed. NearbyRecommendedUserBean uses a
         * boolean for the same idea.
         */
        public int follow ;
        public String nickName ;
    }
}
