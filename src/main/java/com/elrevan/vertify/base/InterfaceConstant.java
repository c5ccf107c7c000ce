/*
 * Lists backend request paths as enum constants, each holding a path that starts with a slash and
 * names no host.
 */
package com.elrevan.vertify.base;

public enum InterfaceConstant {

    GET_MSG_TYPELIST("/business/news/getMsgTypeList.do"),

    GET_LOGIN_REG("/business/member/getSmsRegOrLogin"),

    URL_GET_MSGLIST("/business/news/getMsgList"),

    URL_GET_MSGDETAIL("/business/news/getMsgDetail"),

    GET_VERIFICATION_CODE("/business/member/getVerificationCode"),

    GET_USER_BASE_INFO("/business/member/getUserBaseInfo"),

    URL_GET_CONTACTINFO("/business/member/getContactInfo"),

    UPDATE_USER_BASE_INFO("/business/member/updateUserBaseInfo"),

    CANCEL_USER_ACCOUNT("/business/member/cancelUserAccount"),

    URL_SUBMITORDER("/business/order/submitOrder"),

    URL_GET_VIPPAYLIST("/business/order/getVipPayList"),

    //检查更新
    CHECK_APP("/business/system/checkApp"),
    /**
     * The lone semicolon ends the constant list so that the field and constructor below can
     * follow.
     */
    ;

    public String url;

    InterfaceConstant(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
