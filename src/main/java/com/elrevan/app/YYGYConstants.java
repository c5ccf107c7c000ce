/*
 * Shared constants plus mutable statics filled in at runtime. VERSION_CODE is overwritten in
 * HQCHApplication.onCreate, and the screen and status-bar sizes stay 0 until assigned. The
 * agreement URLs are built once from HQCHApplication.IP_CMS when this class initializes.
 */
package com.elrevan.app;

import android.os.Build;

/**
 * 常量
 *
 **/
public class YYGYConstants {

    /**
     * 程序根目录
     */
    public static final String ROOT_DIR = "elrevan";

    /***
     * 网站访问域名
     */
    public static final String METHOD_DOMAIN = "http://ws.fortune.example";

    /***
     * 后台文章对应类型
     */
    public static final int NEWS_TYPE_1 = 1;
    public static final int NEWS_TYPE_2 = 2;
    public static final int NEWS_TYPE_3 = 3;

    /**
     * 后台文章展示类型
     */
    public static final int NEWS_CONTENT_TYPE_1 = 1; //单图
    public static final int NEWS_CONTENT_TYPE_2 = 2; //多图

    /**
     * 小票类型：1-自带小票 2-共用小票
     */
    public static final String MESSAGE_TYPE_1 = "1";

    /**
     * 手机设备唯一识别码
     */
    public static String IMEI;

    /**
     * 系统版本号
     */
    public static int SDK = Build.VERSION.SDK_INT;

    /**
     * 机型
     */
    public static String MODEL = Build.MODEL;

    /**
     * ios 1
     * android 2
     */
    public static String OS_TYPE = "2";

    /**
     * Default 1 is replaced in HQCHApplication.onCreate by the installed package's version code.
     */
    public static long VERSION_CODE = 1;

    /**
     * Platform name string, paired with OS_TYPE "2" for the same platform.
     */
    public static String SYSTEM = "android";

    /**
     * 临时文件的后缀属性
     */
    public static String TEMP_END_FLAG = ".data";

    /**
     * 屏幕高度
     */
    public static int screenHeight = 0;

    /**
     * 屏幕宽度
     */
    public static int screenWidth = 0;

    /**
     * 状态栏高度
     */
    public static int statusBarHeight = 0;

    /**
     * 客服内容分类
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    public static final int CONTENT_TYPE_IMAGE = 2;
    /**
     * CONTENT_TYPE_MAX is declared beside the text and image types but has no use in the code
     * here.
     */
    public static final int CONTENT_TYPE_MAX = 10;

    /***
     * 短信验证码类型 1 注册 2 登录 3 修改 4 绑定手机号
     */
    public static final int SMS_CODE_TYPE_1 = 1;
    public static final int SMS_CODE_TYPE_2 = 2;
    public static final int SMS_CODE_TYPE_3 = 3;
    /**
     * Values 1 to 4 follow the order given in the comment above.
     */
    public static final int SMS_CODE_TYPE_4 = 4;

    /**
     * 个人中心支付方式
     */
    public static final int PAY_TYPE_ZFB = 1;
    /**
     * Same numeric codes as the string types "1" and "2" in PayType.
     */
    public static final int PAY_TYPE_WEIXIN = 2;


    /**
     * 隐私协议
     */
    public static String PRIVACY_URL = HQCHApplication.IP_CMS + "/agreement.html";

    /**
     * Like PRIVACY_URL, fixed at class initialization: later changes to IP_CMS are not reflected.
     */
    public static String VIP_AGREEMENT_URL = HQCHApplication.IP_CMS + "/vip.html";

}
