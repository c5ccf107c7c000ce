/*
 * Pairs a list of NewsCommentItemVo with a total that is set separately; nothing ties total to the
 * list's size, and an unset total reads as 0.
 */
package com.elrevan.mcd.vo.news;

import java.util.List;

/**
 * 新闻评论列表
 */
public class NewsCommentListVo {
	private List<NewsCommentItemVo> itemList;			//评论列表
	private int total;									//总数量
	
	public List<NewsCommentItemVo> getItemList() {
		return itemList;
	}
	public int getTotal() {
		return total;
	}
	public void setItemList(List<NewsCommentItemVo> itemList) {
		this.itemList = itemList;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
