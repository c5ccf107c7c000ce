/*
 * A list of ScriptureItemVo with a separately set total count; total is not computed from the list
 * and reads as 0 if never set.
 */
package com.elrevan.mcd.vo.scripture;

import java.util.List;

/**
 * 经书列表数据
 */
public class ScriptureListVo {

	private List<ScriptureItemVo> itemList;
	private int total;
	public List<ScriptureItemVo> getItemList() {
		return itemList;
	}
	public int getTotal() {
		return total;
	}
	public void setItemList(List<ScriptureItemVo> itemList) {
		this.itemList = itemList;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
