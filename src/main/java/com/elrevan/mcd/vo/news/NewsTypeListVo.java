/*
 * Wraps a single list of news category items and nothing more; the setter keeps the given list
 * reference.
 */
package com.elrevan.mcd.vo.news;

import java.util.List;

/**
 * 新闻类型列表
 */
public class NewsTypeListVo {
	private List<NewsTypeItemVo> itemList;

	public List<NewsTypeItemVo> getItemList() {
		return itemList;
	}

	public void setItemList(List<NewsTypeItemVo> itemList) {
		this.itemList = itemList;
	}
}
