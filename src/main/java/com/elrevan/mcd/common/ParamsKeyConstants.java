/*
 * String keys used to put and read values in intents and bundles between screens, so sender and
 * receiver share one spelling.
 */
package com.elrevan.mcd.common;

/**
 * 简单介绍: 跨界面传递参数的key
 */
public class ParamsKeyConstants {

    /**
     * 新闻id
     */
    public static final String NEWS_ID = "newsId";

    /**
     * 新闻类型
     */
    public static final String NEWS_TYPE = "newsType";


    /**
     * 标题
     */
    public static final String TITLE = "title";

    /**
     * 新闻标题
     */
    public static final String NEWS_TITLE = "newsTitle";


    /**
     * 二级分类id
     */
    public static final String TYPE_ID = "typeId";


    /**
     * 二级分类名称
     */
    public static final String TYPE_NAME = "typeName";

    /**
     * 推送id
     */
    public static final String PUSH_ID = "pushId";

    /**
     * 占卜结果
     */
    public static final String DIVINE_RESULT = "divineResult";

    /**
     * 随机占卜列表
     */
    public static final String DIVINE_RANDOM_LIST = "divineRandomList";

    /**
     * 审核状态
     */
    public static final String AUDIT_STATUS = "auditStatus";


    /**
     * 直接打开的连接
     */
    public static final String URL = "urlStr";

    /**
     * 启动来源
     */
    public static final String LAUNCH_TYPE = "launchType";
    /**
     * LAUNCH_TYPE and LAUNCH_PARAMS equal the literal extra names StartAct reads, so senders using
     * these constants reach HQCHApplication.launchType and launchParams.
     */
    public static final String LAUNCH_PARAMS = "launchParams";

}
