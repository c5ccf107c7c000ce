/*
 * One entry in the headline page's hot-search lists, holding a content id and name plus the
 * publisher's avatar and name; FirstPageDataVo keeps these in both its rolling and fixed lists.
 */
package com.elrevan.mcd.vo.news;

//头条页面热推数据项
public class HotSearchVo {
	private String id;						//内容ID
	private String name;					//内容名称
	private String releaseHeadPic; 			//发布者头像
	private String releaseName;				//发布者姓名
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getReleaseHeadPic() {
		return releaseHeadPic;
	}
	public String getReleaseName() {
		return releaseName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReleaseHeadPic(String releaseHeadPic) {
		this.releaseHeadPic = releaseHeadPic;
	}
	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}
}
