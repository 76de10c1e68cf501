/*
 * Describes one room admin: adminUserId, icon, imAccid, nickname and a nested
 * VIdentificationResVoBean, each set and read directly.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class RoomAdminBean {
    /**
     * Named adminUserId rather than id or userId as in the sibling beans, so code that maps this
     * class by property name must use that name.
     */
    private long adminUserId;
    private String icon;
    private String imAccid;
    private String nickName;
    /**
     * Null until set, so callers must check it before dereferencing it.
     */
    private VIdentificationResVoBean vIdentificationResVo;

    public long getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(long adminUserId) {
        this.adminUserId = adminUserId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImAccid() {
        return imAccid;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public VIdentificationResVoBean getvIdentificationResVo() {
        return vIdentificationResVo;
    }

    public void setvIdentificationResVo(VIdentificationResVoBean vIdentificationResVo) {
        this.vIdentificationResVo = vIdentificationResVo;
    }
}
