/*
 * Holds the data for one news content page: identity and name, type and status codes, publish and
 * create times, links for sharing, the top picture and details, and collect and like state with
 * counts. Every value, counts and flags included, is a String, and nothing here checks or converts
 * it, so the code values named in the field comments hold only if whoever fills the object keeps
 * them. Getters and setters just read and write the fields.
 */
package com.elrevan.mcd.vo.news;

/**
 * 新闻内容页面数据
 */
public class NewsDetailVo {
	private String newsId;					//新闻ID
	private String name;					//新闻名称
	private String newsType;				//新闻类型，1：看报，2：实事
	/**
	 * Several category names are joined with commas into this one string, so a reader must split
	 * it to get single names.
	 */
	private String type; 					//分类，分类名称，用逗号
	/**
	 * One field carries codes from two schemes, approval status and publish status, so the same
	 * digit, for example 1, means approved under one and published under the other; the value
	 * alone does not say which scheme applies.
	 */
	private String viewStatus;				//内容状态，1.审核状态:0,待审核，1：审核通过，2：审核拒绝，2.新闻状态，1.已发布，2.待发布
	private String viewTime; 				//发布时间
	private String shareUrl;				//分享链接地址
	private String topPicUrl;				//顶图链接地址
	private String releaseName;				//发布者
	private String score;					//滚动界面金额排名
	private String isCollection;			//是否收藏，1收藏，2不收藏 
	private String haveComment;				//是否有评论，1有评论;2无评论
	private String isClickGood;				//是否点赞，1有点赞；2是未点赞
	/**
	 * Counts such as this one, collectionCount and commentCount are strings, so an unset count
	 * reads as null rather than 0.
	 */
	private String clickGoodCount;			//点赞数量
	private String detailUrl;				//头条内容页详情链接
	private String collectionCount;			//收藏数量
	private String commentCount;			//评论数量
	private String createTime;				//创建时间
	/**
	 * newsStatus is a separate field from viewStatus; nothing here keeps the two consistent.
	 */
	private String newsStatus;				//新闻状态
	public String getClickGoodCount() {
		return clickGoodCount;
	}
	public String getCollectionCount() {
		return collectionCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public String getHaveComment() {
		return haveComment;
	}
	public String getIsClickGood() {
		return isClickGood;
	}
	public String getIsCollection() {
		return isCollection;
	}
	public String getName() {
		return name;
	}
	public String getNewsId() {
		return newsId;
	}
	public String getNewsStatus() {
		return newsStatus;
	}
	public String getNewsType() {
		return newsType;
	}
	public String getReleaseName() {
		return releaseName;
	}
	public String getScore() {
		return score;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getTopPicUrl() {
		return topPicUrl;
	}
	public String getType() {
		return type;
	}
	public String getViewStatus() {
		return viewStatus;
	}
	public String getViewTime() {
		return viewTime;
	}
	public void setClickGoodCount(String clickGoodCount) {
		this.clickGoodCount = clickGoodCount;
	}
	public void setCollectionCount(String collectionCount) {
		this.collectionCount = collectionCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public void setHaveComment(String haveComment) {
		this.haveComment = haveComment;
	}
	public void setIsClickGood(String isClickGood) {
		this.isClickGood = isClickGood;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public void setNewsStatus(String newsStatus) {
		this.newsStatus = newsStatus;
	}
	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setTopPicUrl(String topPicUrl) {
		this.topPicUrl = topPicUrl;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setViewStatus(String viewStatus) {
		this.viewStatus = viewStatus;
	}
	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}
}
