/*
 * A list of NewsItemVo entries with a total set on its own; the int total defaults to 0 and is not
 * derived from the list.
 */
package com.elrevan.mcd.vo.news;

import java.util.List;

//新闻列表页面数据
public class NewsListVo {
	private List<NewsItemVo> itemList;		//新闻列表
	private int total;						//总数
	
	public List<NewsItemVo> getItemList() {
		return itemList;
	}
	public int getTotal() {
		return total;
	}
	public void setItemList(List<NewsItemVo> itemList) {
		this.itemList = itemList;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
