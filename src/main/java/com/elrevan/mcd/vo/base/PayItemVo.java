/*
 * Holds one payable option for display. The icon is either a drawable resource or a URL. The title
 * and subtitle, an id, the current price and original price, and a discount name are all Strings,
 * so no amount arithmetic is done here. It extends BaseCheckVo.
 */
package com.elrevan.mcd.vo.base;

import androidx.annotation.DrawableRes;

public class PayItemVo extends BaseCheckVo {

    /**
     * Lint checks that only drawable resource ids are assigned; 0 means none was set.
     */
    @DrawableRes
    private int iconRes;
    private String iconUrl;
    private String title;
    private String id;
    /**
     * Kept apart from price so a view can show the price before the discount next to the one
     * charged.
     */
    private String oriPrice;
    private String preferentialName;
    private String price;
    private String subtitle;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getPreferentialName() {
        return preferentialName;
    }

    public void setPreferentialName(String preferentialName) {
        this.preferentialName = preferentialName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
