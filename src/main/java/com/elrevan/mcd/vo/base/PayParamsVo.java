/*
 * Plain string holder shared by order answers, which ScriptureTypeOrderInfoVo extends without
 * adding fields. Each field uses its own name as the JSON key and stays null when the answer omits
 * it.
 */
package com.elrevan.mcd.vo.base;

/**
 * Pay parameters of an order. For Alipay, sign holds the whole order string; for WeChat, the
 * fields fill a PayReq.
 */
public class PayParamsVo {

    private String sign;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp stays text, matching the string timeStamp of PayReq, so it passes through without
     * conversion.
     */
    private String timestamp;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
