/*
 * Holds the database file name, the single browse-history table name and that table's column
 * names. DataBaseHelper joins these into its CREATE and DROP statements.
 */
package com.elrevan.mcd.db.common;

public class DBConstant {
    public static String DB_NAME = "db_huashushu.db";

    public static String TABLE_USER_NEWS_BROWSE_HISTORY = "t_user_news_browse_history"; // 用户浏览过的文章记录
    
    /**
     * This is the primary key column. The create statement makes it an autoincrementing integer,
     * so rows get ids without the caller supplying one.
     */
    public static String KEY_ID = "_id";

    /**
     * 资讯id
     */
    public static String KEY_NEWS_ID = "newsId"; // 资讯id
    /**
     * 资讯类型
     */
    public static String KEY_NEWS_TYPE = "newsType"; // 资讯类型
    /**
     * 资讯内容类型
     */
    public static String KEY_NEWS_CONTENT_TYPE = "newsContentType"; // 资讯内容类型

    /**
     * 更新时间
     */
    public static String KEY_UPDATE_TIME = "updateTime";
    /**
     * 创建时间
     */
    public static String KEY_CREATE_TIME = "createTime";

    /**
     * 资讯标题
     */
    public static String KEY_NEWS_TITLE = "newsTitle";
    /**
     * 资讯图标
     */
    public static String KEY_NEWS_PIC = "picUrl";
    /**
     * 资讯原创者
     */
    public static String KEY_RELEASE_NAME = "releaseName";
    /**
     * 用户id
     */
    public static String KEY_MEMBER_ID = "memberId";


}
