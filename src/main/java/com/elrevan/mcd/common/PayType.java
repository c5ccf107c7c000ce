/*
 * Maps payment type strings to an icon; matchOnType returns EMPTY for unknown input.
 */
package com.elrevan.mcd.common;

import androidx.annotation.DrawableRes;

import com.elrevan.app.R;

import java.util.stream.Stream;

/**
 * 简单介绍: 支付方式
 */
public enum PayType {

    EMPTY("",0),
    ZFB("1", R.drawable.icon_zfb_pay),
    WX("2", R.drawable.icon_wx_pay);

    /**
     * 支付类型
     */
    public String type;

    /**
     * 图标 资源id
     */
    @DrawableRes
    public int iconResId;

    PayType(String type, int iconResId) {
        this.type = type;
        this.iconResId = iconResId;
    }

    /**
     * 根据type 匹配对应 PayType
     * @param type
     * @return
     */
    public static PayType matchOnType(String type){

       // Compares with equals on the constant's type, so "1" gives ZFB, while null or "3" match
       // nothing and give EMPTY.
       return Stream.of(values())
               .filter(payType -> payType.getType().equals(type))
               .findFirst()
               .orElse(EMPTY);
    }

    public String getType() {
        return type;
    }

    public int getIconResId() {
        return iconResId;
    }
}
