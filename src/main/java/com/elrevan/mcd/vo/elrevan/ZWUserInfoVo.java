/*
 * Plain data holder for a member's profile and login details, with nine String fields and matching
 * getters and setters. No field is validated or converted: the time fields are text in whatever
 * format was given, and anything never set reads as null. The object keeps only references, so a
 * list or cache that holds it also keeps the loginToken value.
 */
package com.elrevan.mcd.vo.elrevan;

public class ZWUserInfoVo {

    private String createTime;

    private String headFace;

    /**
     * Stored as given and returned unchanged by getLoginToken; nothing here masks or clears it.
     */
    private String loginToken;

    private String memberId;

    private String nickName;

    private String phone;

    /**
     * Text, not a date type; any comparison against the current time needs parsing by the caller.
     */
    private String vipTime;

    private String weixinNo;

    private String weixinPicUrl;

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadFace() {
        return headFace;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getVipTime() {
        return vipTime;
    }

    public String getWeixinNo() {
        return weixinNo;
    }

    public String getWeixinPicUrl() {
        return weixinPicUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadFace(String headFace) {
        this.headFace = headFace;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public void setWeixinNo(String weixinNo) {
        this.weixinNo = weixinNo;
    }

    public void setWeixinPicUrl(String weixinPicUrl) {
        this.weixinPicUrl = weixinPicUrl;
    }
}
