/*
 * Describes one user search result: city id, follow flag, gender, icon, id, imAccid, level,
 * nickname, number, room and a nested VIdentificationResVoBean. The getters return the stored
 * values unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class UserSearchInfo {
    private long cityId;
    private boolean follow;
    private int gender;
    private String icon;
    private long id;
    private String imAccid;
    /**
     * The boxed Integer can be null, unlike the int level in FansListBean and UserInfoBean.
     * Assigning a null getLevel() result to an int throws NullPointerException on unboxing.
     */
    private Integer level;
    private String nickName;
    /**
     * A long, matching VideoUserBean but wider than the int number in UserInfoBean.
     */
    private long number;
    /**
     * Null when never set, so reading its members needs a null check.
     */
    private VideoRoomBean room;
    private VIdentificationResVoBean vIdentificationResVo;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public Integer getLevel() {
        return level;
    }

    /**
     * Accepts null, which leaves level unset for later readers.
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public VideoRoomBean getRoom() {
        return room;
    }

    public void setRoom(VideoRoomBean room) {
        this.room = room;
    }

    public VIdentificationResVoBean getvIdentificationResVo() {
        return vIdentificationResVo;
    }

    public void setvIdentificationResVo(VIdentificationResVoBean vIdentificationResVo) {
        this.vIdentificationResVo = vIdentificationResVo;
    }
}
