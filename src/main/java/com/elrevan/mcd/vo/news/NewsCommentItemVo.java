/*
 * One comment under a news item, with the commenter's id, nickname and avatar, the text, the
 * creation time and like data; NewsCommentListVo gathers these into a list with a total.
 */
package com.elrevan.mcd.vo.news;

/**
 * 新闻评论项
 *
 */
public class NewsCommentItemVo {
	private String id;							//评论ID
	private String memberId;					//用户ID
	private String nikeName;					//用户昵称
	private String headFace;					//用户头像链接地址
	private String createTime;					//评论创建时间
	private String content;						//评论内容
	/**
	 * The like count is a string, not a number, so sorting or adding to it needs parsing by the
	 * caller; an unset count reads as null, not zero.
	 */
	private String clickGoodCount;				//点赞数量
	/**
	 * Holds a flag as a string; no values are checked here, so whatever the source sends is kept
	 * as is.
	 */
	private String isClickGood;					//是否点赞
	
	public String getClickGoodCount() {
		return clickGoodCount;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getHeadFace() {
		return headFace;
	}
	public String getId() {
		return id;
	}
	public String getIsClickGood() {
		return isClickGood;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getNikeName() {
		return nikeName;
	}
	public void setClickGoodCount(String clickGoodCount) {
		this.clickGoodCount = clickGoodCount;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setHeadFace(String headFace) {
		this.headFace = headFace;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsClickGood(String isClickGood) {
		this.isClickGood = isClickGood;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}
}
