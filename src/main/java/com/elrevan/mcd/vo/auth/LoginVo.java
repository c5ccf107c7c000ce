/*
 * Holds the signed-in member's profile as private strings with getters and setters. When parsed
 * with Gson, each field name is the JSON key it is read from, and absent keys leave the field
 * null.
 */
package com.elrevan.mcd.vo.auth;

/**
 * 登录/注册返回的用户信息
 */
public class LoginVo {

    private String memberId;
    private String nickName;
    /**
     * All fields are String, so a numeric value in the JSON, such as a number memberId, is kept as
     * text.
     */
    private String loginToken;
    private String phone;
    private String headFace;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadFace() {
        return headFace;
    }

    public void setHeadFace(String headFace) {
        this.headFace = headFace;
    }
}
