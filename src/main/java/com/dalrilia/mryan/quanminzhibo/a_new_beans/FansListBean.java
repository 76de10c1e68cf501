/*
 * Describes one entry in a fans list: gender, icon, id, imAccid, level, nickname and a nested
 * VIdentificationResVoBean, all stored as given with no checks.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class FansListBean {
    private int gender;
    private String icon;
    private long id;
    private String imAccid;
    private int level;
    private String nickName;
    /**
     * A nested object reference that is null when never set, so callers must check it before
     * reading its members.
     */
    private VIdentificationResVoBean vIdentificationResVo;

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

    /**
     * The lowercase v after get makes JavaBeans introspection derive the property name
     * vIdentificationResVo, which matches the field. Renaming the method to
     * getVIdentificationResVo would derive VIdentificationResVo instead.
     */
    public VIdentificationResVoBean getvIdentificationResVo() {
        return vIdentificationResVo;
    }

    public void setvIdentificationResVo(VIdentificationResVoBean vIdentificationResVo) {
        this.vIdentificationResVo = vIdentificationResVo;
    }
}
