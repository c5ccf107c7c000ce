/*
 * One scripture in a list: its id, title, body text, creation time, the publisher's name and
 * avatar, and a collected flag. ScriptureListVo gathers these with a total.
 */
package com.elrevan.mcd.vo.scripture;

/**
 * 经书列表项
 */
public class ScriptureItemVo {
	
	private String content;// -内容
	private String createTime;// -创建时间
	/**
	 * The comment gives 1 as collected and 2 as not collected; since this is a string, any other
	 * value, or null when unset, passes through unchecked.
	 */
	private String haveCollection;// -是否收藏 1.收藏 2未收藏
	private String headFace;// -头像
	private String id;// -经书ID
	private String name;// 经书标题
	private String releaseName;// -发布者名称
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getHaveCollection() {
		return haveCollection;
	}
	public String getHeadFace() {
		return headFace;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getReleaseName() {
		return releaseName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setHaveCollection(String haveCollection) {
		this.haveCollection = haveCollection;
	}
	public void setHeadFace(String headFace) {
		this.headFace = headFace;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}

	
}
