/*
 * Plain holder for one priced entry. Every field is a String, including the prices and the day
 * count, so any arithmetic needs parsing first.
 */
package com.elrevan.mcd.vo.elrevan;

/**
 * One VIP plan, single price or reward amount. type "1" marks the single price of a message.
 */
public class ZWVipPayItemVo {

    private String id;
    private String title;
    private String type;
    private String price;
    private String oriPrice;
    /**
     * StringUtil.str2int turns a missing or non-numeric vipDays into 0. Prices with decimals need
     * a decimal parser instead, since str2int gives 0 for "9.9".
     */
    private String vipDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getVipDays() {
        return vipDays;
    }

    public void setVipDays(String vipDays) {
        this.vipDays = vipDays;
    }
}
