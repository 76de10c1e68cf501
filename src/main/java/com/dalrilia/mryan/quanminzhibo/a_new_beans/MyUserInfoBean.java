/*
 * Holds a user's full profile: identity and display fields, diamond and ticket balances and
 * spending, privacy and reminder settings, social counts, level and score range, and personal
 * details. It also carries the six account-binding flags, a list of followed users, a tag list and
 * a VIdentificationResVoBean. Every member is a private field behind a plain get/set pair, with no
 * checks and no derived values. The class is Serializable, so every object held in its lists or
 * nested field must also be serializable when the bean is written.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import com.dalrilia.mryan.quanminzhibo.a_bean.UserTagResVoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MyUserInfoBean implements Serializable {

    /**
     * This fixed id keeps serialized copies readable after compatible changes;
     * VIdentificationResVoBean declares the same number, which is allowed because the id is
     * checked per class.
     */
    private static final long serialVersionUID = -7370909438225653390L;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 头像
     */
    private String icon;
    /**
     * 号码
     */
    private long number;
    /**
     * 0为女， 1为男
     */
    private int gender;
    /**
     * 个人签名
     */
    private String signature;
    /**
     * 钻石(余额)
     */
    private BigDecimal diamond;
    /**
     * 第三方收益总额
     */
    private BigDecimal ticketAmount;
    /**
     * ticket is stored and returned apart from ticketAmount, and nothing here relates the two
     * values.
     */
    private BigDecimal ticket;
    /**
     * 钻石消费 (送出钻石)
     */
    private BigDecimal diamondSpend;
    /**
     * 课程收益额度
     */
    private BigDecimal receiptGiftTicket;
    /**
     * 课程送出钻石额度
     */
    private BigDecimal sendGiftDiamond;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 私信状态 (1同意 2拒绝 )
     */
    private int privateLetterStatus;
    /**
     * 直播提醒状态（ 1是 2否）
     */
    private int broadcastRemindStatus;
    /**
     * 粉丝数
     */
    private int fansCount;
    /**
     * 关注数
     */
    private int followCount;
    /**
     * 认证状态 1通过 2不通过
     */
    private int certificationStatus;
    /**
     * 用户等级
     */
    private int level;
    /**
     * 用户积分
     */
    private long scoreUser;
    /**
     * 等级积分头(该用户等级下,积分起始数)
     */
    private long levelScoreHead;
    /**
     * 等级积分尾(该用户等级下,积分终止数)
     */
    private long levelScoreTail;
    /**
     * 身高
     */
    private int height;
    /**
     * 年龄
     */
    private int age;
    /**
     * 省份id
     */
    private long provinceId;
    /**
     * 城市id
     */
    private long cityId;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 微信绑定标志
     */
    private boolean bindWechat;
    /**
     * 微博绑定标志
     */
    private boolean bindSina;
    /**
     * QQ绑定标志
     */
    private boolean bindQQ;
    /**
     * 支付密码绑定标志
     */
    private boolean bindPayPass;
    /**
     * 密码绑定标志
     */
    private boolean bindPassWord;
    /**
     * 手机绑定标志
     */
    private boolean bindMobile;
    /**
     * 是否隐身
     */
    private boolean isPrivate;

    /**
     * The gift totals are BigDecimal; compare them with compareTo, because equals also checks
     * scale, so 2.0 and 2.00 are not equal.
     */
    public BigDecimal getReceiptGiftTicket() {
        return receiptGiftTicket;
    }

    public void setReceiptGiftTicket(BigDecimal receiptGiftTicket) {
        this.receiptGiftTicket = receiptGiftTicket;
    }

    public BigDecimal getSendGiftDiamond() {
        return sendGiftDiamond;
    }

    public void setSendGiftDiamond(BigDecimal sendGiftDiamond) {
        this.sendGiftDiamond = sendGiftDiamond;
    }

    /**
     * Because of the get prefix and the Is in the name, JavaBeans naming reads this pair as a
     * property called isPrivate.
     */
    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * gender defaults to 0, the same code as female, so a profile with no gender supplied reads as
     * female.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public BigDecimal getDiamond() {
        return diamond;
    }

    public void setDiamond(BigDecimal diamond) {
        this.diamond = diamond;
    }

    /**
     * The mobile number is independent of bindMobile; a number can be present while that flag is
     * false.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * privateLetterStatus and broadcastRemindStatus read 0 when unset, which matches neither the 1
     * nor the 2 code.
     */
    public int getPrivateLetterStatus() {
        return privateLetterStatus;
    }

    public void setPrivateLetterStatus(int privateLetterStatus) {
        this.privateLetterStatus = privateLetterStatus;
    }

    public int getBroadcastRemindStatus() {
        return broadcastRemindStatus;
    }

    public void setBroadcastRemindStatus(int broadcastRemindStatus) {
        this.broadcastRemindStatus = broadcastRemindStatus;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public BigDecimal getTicket() {
        return ticket;
    }

    public void setTicket(BigDecimal ticket) {
        this.ticket = ticket;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public BigDecimal getDiamondSpend() {
        return diamondSpend;
    }

    public void setDiamondSpend(BigDecimal diamondSpend) {
        this.diamondSpend = diamondSpend;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * certificationStatus also reads 0 when unset, which is neither the pass code nor the fail
     * code.
     */
    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    /**
     * provinceId and cityId are stored separately; nothing here checks that the city belongs to
     * the province.
     */
    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /**
     * birthday is free text and age is a separate int, so setting one does not update the other.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Head and tail are stored independently of scoreUser and level, and nothing checks that the
     * score lies between them; for example, head 100 and tail 300 with scoreUser 350 is accepted
     * as it is.
     */
    public long getLevelScoreHead() {
        return levelScoreHead;
    }

    public void setLevelScoreHead(long levelScoreHead) {
        this.levelScoreHead = levelScoreHead;
    }

    public long getLevelScoreTail() {
        return levelScoreTail;
    }

    public void setLevelScoreTail(long levelScoreTail) {
        this.levelScoreTail = levelScoreTail;
    }

    public long getScoreUser() {
        return scoreUser;
    }

    public void setScoreUser(long scoreUser) {
        this.scoreUser = scoreUser;
    }

    /**
     * These flags use the same accessor names as BindStatusBean, but the two beans are separate,
     * so updating one does not update the other.
     */
    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public boolean isBindSina() {
        return bindSina;
    }

    public void setBindSina(boolean bindSina) {
        this.bindSina = bindSina;
    }

    public boolean isBindPassWord() {
        return bindPassWord;
    }

    public void setBindPassWord(boolean bindPassWord) {
        this.bindPassWord = bindPassWord;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        this.bindQQ = bindQQ;
    }

    public boolean isBindPayPass() {
        return bindPayPass;
    }

    public void setBindPayPass(boolean bindPayPass) {
        this.bindPayPass = bindPayPass;
    }


    /**
     * 我关注的用户列表
     */
    private List<MyFollowListBean> followList;

    /**
     * The getter returns the stored list itself, so changes made through it show up in this bean;
     * the list is null until it is set.
     */
    public List<MyFollowListBean> getFollowList() {
        return followList;
    }

    public void setFollowList(List<MyFollowListBean> followList) {
        this.followList = followList;
    }


    private List<UserTagResVoBean> userTagList;

    /**
     * As with followList, the list reference is shared and null until set, and its elements must
     * be serializable for the bean to serialize.
     */
    public List<UserTagResVoBean> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<UserTagResVoBean> userTagList) {
        this.userTagList = userTagList;
    }

    private VIdentificationResVoBean vIdentificationResVo;

    /**
     * The accessors keep the lowercase v of the field, so under JavaBeans naming they map to the
     * property vIdentificationResVo.
     */
    public VIdentificationResVoBean getvIdentificationResVo() {
        return vIdentificationResVo;
    }

    public void setvIdentificationResVo(VIdentificationResVoBean vIdentificationResVo) {
        this.vIdentificationResVo = vIdentificationResVo;
    }
}
