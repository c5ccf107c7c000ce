/*
 * A scripture category item: it extends NewsTypeItemVo with a picture URL and a description, so it
 * can be stored anywhere a NewsTypeItemVo is expected.
 */
package com.elrevan.mcd.vo.scripture;

import com.elrevan.mcd.vo.news.NewsTypeItemVo;

/*
 * 经书类型列表项
 * */
public class ScriptureTypeItemVo extends NewsTypeItemVo {
	private String picUrl;
	private String typeDesc;//经书类别描述
	public String getPicUrl() {
		return picUrl;
	}
	public String getTypeDesc() {
		return typeDesc;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	
	
}
