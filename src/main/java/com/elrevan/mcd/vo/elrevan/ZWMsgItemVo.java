/*
 * Plain data holder for one message entry, with nine String fields and a getter and setter for
 * each. Even the time, count and have-flags are kept as text: no parsing or checking happens here,
 * so callers must convert and validate them. Any field never set reads as null.
 */
package com.elrevan.mcd.vo.elrevan;

public class ZWMsgItemVo {

    /**
     * Kept as text in whatever format the source supplied; this class never parses it.
     */
    private String createTime;

    private String details;

    /**
     * The three have-fields are Strings rather than booleans, so a caller has to compare the text
     * itself.
     */
    private String havePower;

    private String haveSingle;

    private String haveVip;

    private String id;

    private String picUrl;

    /**
     * A count stored as a String; arithmetic on it needs parsing first.
     */
    private String rewardCount;

    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    public String getHavePower() {
        return havePower;
    }

    public String getHaveSingle() {
        return haveSingle;
    }

    public String getHaveVip() {
        return haveVip;
    }

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setHavePower(String havePower) {
        this.havePower = havePower;
    }

    public void setHaveSingle(String haveSingle) {
        this.haveSingle = haveSingle;
    }

    public void setHaveVip(String haveVip) {
        this.haveVip = haveVip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
