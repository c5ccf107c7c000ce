/*
 * Pairs a PayType value with a type string and a display title for one payment-method choice.
 */
package com.elrevan.mcd.vo.base;

import com.google.gson.annotations.Expose;
import com.elrevan.mcd.common.PayType;

public class PayTypeItemVo {

    /**
     * When Gson is built with excludeFieldsWithoutExposeAnnotation, only this field is read or
     * written; type and title are then skipped.
     */
    @Expose
    private PayType payType;
    private String type;
    private String title;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
