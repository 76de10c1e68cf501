package com.dalrilia.mryan.quanminzhibo.bean.dynamic;

public class NearbyRecommendedUserBean {

    /**
     * id	主播id	String	250
     * icon	头像	string	250
     * vIconUrl	v标icon	string	250
     * nickName	昵称	string	250
     * age	年龄	int
     * gender	性别（M,W）	String	250
     * roomStatus	房间状态（0-未创建 1-已创建）	int
     * follow	0-未关注，1-已关注	boolean
     */

    public long id;//：（内部用户id）；65
    public String nickName;//：昵称；
    public String icon;//：头像；
    public String vIconUrl;//：vIcon标；
    /**
     * Held as a String.
     */
    public String age;//：年龄；
    public String gender;//：性别（M，W）；
    /**
     * Held as a boolean: true when followed. The 0/1 values in the table map to false/true.
     */
    public boolean follow;//：是否关注（0-未关注 1-已关注）；关注主播则为true  未关注则为false 最开始初始化为false
    public int roomStatus;//roomstatus=(0) 没有主播房间：这时候不能开启小窗口；0,   roomstatus=(1)主播正常直播：这时候可以打开小窗口;1
}
