/*
 * One purchasable scripture entry: id, title, picture, a regular price, a preferential price with
 * its flag, and a buyTime value, all kept as strings. ScriptureTypePayInfoVo lists these.
 */
package com.elrevan.mcd.vo.scripture;

/**
 * 经书列表支付项
 */
public class ScriptureTypePayItemVo {
	
	private String buyTime;
	/**
	 * Nothing here ties havePreferential to preferentialPrice; a consumer choosing which price to
	 * show has to check the flag itself, and both read null if unset.
	 */
	private String havePreferential;
	private String id;
	private String picUrl;
	private String preferentialPrice;
	private String price;
	private String title;
	
	public String getBuyTime() {
		return buyTime;
	}
	public String getHavePreferential() {
		return havePreferential;
	}
	public String getId() {
		return id;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getPreferentialPrice() {
		return preferentialPrice;
	}
	public String getPrice() {
		return price;
	}
	public String getTitle() {
		return title;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	public void setHavePreferential(String havePreferential) {
		this.havePreferential = havePreferential;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setPreferentialPrice(String preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	
}
