/*
 * Carries one response code fixed at construction, so a new event is posted for each pay result.
 */
package com.elrevan.mcd.event;

/**
 * Result of a WeChat payment: the errCode of the pay response (0 paid, -2 cancelled, anything else
 * failed).
 */
public class WxPayEvent {

    private int errCode;

    public WxPayEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
