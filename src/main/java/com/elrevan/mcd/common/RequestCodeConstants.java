package com.elrevan.mcd.common;

/**
 * 简单介绍: 请求code
 */
public class RequestCodeConstants {

    /**
     * 选择图片（拍照/相册）
     */
    public final static int REQUEST_CODE_SELECT_IMAGE = 10001;

}
