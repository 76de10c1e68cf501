/*
 * Aggregates one user's profile: details such as age, gender and height, counters such as
 * fansCount and followCount, the double totals diamondSpend and ticketAmount, a follow flag, the
 * user's VideoRoomBean, a list of UserTagResVoBean tags and a nested VIdentificationResVoBean.
 * Every member is a plain getter or setter, so the object reflects exactly what was last set and
 * computes nothing from its parts.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import com.dalrilia.mryan.quanminzhibo.a_bean.UserTagResVoBean;

import java.util.List;

public class UserInfoBean {
    private int age;
    private long cityId;
    /**
     * A primitive double that starts at 0.0, whereas the amount fields in the other beans here use
     * BigDecimal and start as null. Converting between the two needs BigDecimal.valueOf or a
     * similar call.
     */
    private double diamondSpend;
    private int fansCount;
    /**
     * A primitive boolean, so a missing value reads as false. The getter is isFollow, from which
     * JavaBeans derives the property name follow.
     */
    private boolean follow;
    private int followCount;
    private int gender;
    private int height;
    private String icon;
    private long id;
    private String imAccid;
    private int level;
    private String nickName;
    /**
     * An int here, while UserSearchInfo, VideoUserBean and FollowVideoBean store number as a long.
     */
    private int number;
    /**
     * Null when never set. The same VideoRoomBean type appears in VideoBean, UserSearchInfo and
     * FollowVideoBean.
     */
    private VideoRoomBean room;
    private String signature;
    private double ticketAmount;
    /**
     * The getter hands back this list reference directly, so edits made through it change the
     * bean. The list is null until set.
     */
    private List<UserTagResVoBean> userTagList;
    /**
     * A nested reference that is null until set and is reached through getvIdentificationResVo,
     * with a lowercase v.
     */
    private VIdentificationResVoBean vIdentificationResVo;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public double getDiamondSpend() {
        return diamondSpend;
    }

    public void setDiamondSpend(double diamondSpend) {
        this.diamondSpend = diamondSpend;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImAccid() {
        return imAccid;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public VideoRoomBean getRoom() {
        return room;
    }

    public void setRoom(VideoRoomBean room) {
        this.room = room;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public double getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(double ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public List<UserTagResVoBean> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<UserTagResVoBean> userTagList) {
        this.userTagList = userTagList;
    }

    public VIdentificationResVoBean getvIdentificationResVo() {
        return vIdentificationResVo;
    }

    public void setvIdentificationResVo(VIdentificationResVoBean vIdentificationResVo) {
        this.vIdentificationResVo = vIdentificationResVo;
    }
}
