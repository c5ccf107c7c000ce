/*
 * Scripture category list paired with the purchase agreement link; its item list uses the subtype
 * ScriptureTypeItemVo, so it cannot take plain NewsTypeItemVo elements.
 */
package com.elrevan.mcd.vo.scripture;

import java.util.List;

/*
 * 经书类型列表
 * */
public class ScriptureTypeListVo {
	
	private String agreementUrl;//经书购买协议链接地址
	private List<ScriptureTypeItemVo> itemList;//经书类型列表
	public String getAgreementUrl() {
		return agreementUrl;
	}
	public List<ScriptureTypeItemVo> getItemList() {
		return itemList;
	}
	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
	public void setItemList(List<ScriptureTypeItemVo> itemList) {
		this.itemList = itemList;
	}
	
	
}
