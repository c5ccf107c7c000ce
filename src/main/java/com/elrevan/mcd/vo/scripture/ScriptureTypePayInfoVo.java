/*
 * Pay information for the scripture list: an agreement link, the items that can be bought as
 * ScriptureTypePayItemVo and the pay methods as PayTypeItemVo.
 */
package com.elrevan.mcd.vo.scripture;

import com.elrevan.mcd.vo.base.PayTypeItemVo;

import java.util.List;

/**
 * 经书列表支付信息
 */
public class ScriptureTypePayInfoVo {
	
	private String agreementUrl;//协议服务地址
	/**
	 * payItem lists what can be bought and payType lists how to pay; the two lists are independent
	 * and nothing links an item to a method.
	 */
	private List<ScriptureTypePayItemVo> payItem;//支付项
	private List<PayTypeItemVo> payType;//支付类型列表
	
	public String getAgreementUrl() {
		return agreementUrl;
	}
	public List<ScriptureTypePayItemVo> getPayItem() {
		return payItem;
	}
	public List<PayTypeItemVo> getPayType() {
		return payType;
	}
	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
	public void setPayItem(List<ScriptureTypePayItemVo> payItem) {
		this.payItem = payItem;
	}
	public void setPayType(List<PayTypeItemVo> payType) {
		this.payType = payType;
	}

	
	
}
