/*
 * Carries one payment status string, set only through the constructor, so each result is posted as
 * a new instance.
 */
package com.elrevan.mcd.event;

/**
 * Result of an Alipay payment: the resultStatus of the pay result ("9000" paid, "6001" cancelled,
 * anything else failed).
 */
public class AliPayEvent {

    private String resultStatus;

    public AliPayEvent(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
