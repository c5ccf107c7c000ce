/*
 * Plain data holder for one browsing-history record, with a getter and setter per field. The two
 * time fields are primitive longs, so an unset time reads as 0, while id is a boxed Integer and
 * reads as null until set. The remaining fields, including newsId and picUrls, are plain Strings
 * that are never parsed or checked here.
 */
package com.elrevan.mcd.vo.user;

public class UserNewsBrowseItemVo {

    /**
     * Primitive long, so a record built without it reports 0 rather than null.
     */
    private long createTime;

    /**
     * Boxed, so it can be null; unboxing an unset id into an int throws.
     */
    private Integer id;

    private String newsId;

    private String newsType;

    /**
     * One String even though the name is plural; any splitting into several values is up to the
     * caller.
     */
    private String picUrls;

    private String releaseName;

    private String title;

    private String type;

    private long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
