/*
 * Holds everything one headline page response carries: the scrolling category list, the URLs and
 * titles tied to the selected category, two hot-search lists and a service-provider link and id.
 * It does no work of its own; a caller fills it through the setters and a serializer or view reads
 * it back through the getters. Each setter stores the reference it is given, so a list passed in
 * stays shared with the caller, and later changes to it show through the getters. No field has a
 * default, so any value never set reads as null.
 */
package com.elrevan.mcd.vo.news;

import java.util.List;

//头条页面数据
public class FirstPageDataVo {
	/**
	 * Declared with the base item type, so by Java typing this list also accepts
	 * ScriptureTypeItemVo elements, which extend it.
	 */
	private List<NewsTypeItemVo> newsType;					//新闻类别滚动列表
	private String activeKanBaoContentUrl;					//滚动列表选中项的看报内容页面地址
	private String activeRealContentUrl;					//滚动列表选中项的实事内容页面地址
	private String activeContentUrl;						//滚动列表选中项的内容页面地址
	private String kanBaoNewsTitle;							//看报标题
	private String realNewsTitle; 							//实事标题
	/**
	 * rollHotSearch and fixHotSearch share the element type HotSearchVo; only the field a list is
	 * stored in tells the two kinds apart.
	 */
	private List<HotSearchVo> rollHotSearch;				//滚动推荐
	private List<HotSearchVo> fixHotSearch;					//固定推荐
	private String serviceCorpUrl;							//服务商家链接地址
	private String serviceCorpId;							//服务商家id
	
	public String getActiveContentUrl() {
		return activeContentUrl;
	}
	public String getActiveKanBaoContentUrl() {
		return activeKanBaoContentUrl;
	}
	public String getActiveRealContentUrl() {
		return activeRealContentUrl;
	}
	public List<HotSearchVo> getFixHotSearch() {
		return fixHotSearch;
	}
	public String getKanBaoNewsTitle() {
		return kanBaoNewsTitle;
	}
	public List<NewsTypeItemVo> getNewsType() {
		return newsType;
	}
	public String getRealNewsTitle() {
		return realNewsTitle;
	}
	public List<HotSearchVo> getRollHotSearch() {
		return rollHotSearch;
	}
	public String getServiceCorpId() {
		return serviceCorpId;
	}
	public String getServiceCorpUrl() {
		return serviceCorpUrl;
	}
	public void setActiveContentUrl(String activeContentUrl) {
		this.activeContentUrl = activeContentUrl;
	}
	public void setActiveKanBaoContentUrl(String activeKanBaoContentUrl) {
		this.activeKanBaoContentUrl = activeKanBaoContentUrl;
	}
	public void setActiveRealContentUrl(String activeRealContentUrl) {
		this.activeRealContentUrl = activeRealContentUrl;
	}
	public void setFixHotSearch(List<HotSearchVo> fixHotSearch) {
		this.fixHotSearch = fixHotSearch;
	}
	public void setKanBaoNewsTitle(String kanBaoNewsTitle) {
		this.kanBaoNewsTitle = kanBaoNewsTitle;
	}
	public void setNewsType(List<NewsTypeItemVo> newsType) {
		this.newsType = newsType;
	}
	public void setRealNewsTitle(String realNewsTitle) {
		this.realNewsTitle = realNewsTitle;
	}
	public void setRollHotSearch(List<HotSearchVo> rollHotSearch) {
		this.rollHotSearch = rollHotSearch;
	}
	public void setServiceCorpId(String serviceCorpId) {
		this.serviceCorpId = serviceCorpId;
	}
	public void setServiceCorpUrl(String serviceCorpUrl) {
		this.serviceCorpUrl = serviceCorpUrl;
	}
}
