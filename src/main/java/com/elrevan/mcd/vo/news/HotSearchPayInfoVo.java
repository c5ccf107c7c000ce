/*
 * Carries pay details for hot-search placements: a fixed and a rolling price, an agreement link
 * and the list of pay options, all set and read through plain accessors.
 */
package com.elrevan.mcd.vo.news;

import com.elrevan.mcd.vo.base.PayTypeItemVo;

import java.util.List;

public class HotSearchPayInfoVo {
	/**
	 * Prices are kept as strings, so any arithmetic needs the caller to parse them first.
	 */
	private String fixPrice;
	private String rollPrice;
	private String agreementUrl;
	private List<PayTypeItemVo> payType;
	
	public String getAgreementUrl() {
		return agreementUrl;
	}
	public String getFixPrice() {
		return fixPrice;
	}
	public List<PayTypeItemVo> getPayType() {
		return payType;
	}
	public String getRollPrice() {
		return rollPrice;
	}
	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
	public void setFixPrice(String fixPrice) {
		this.fixPrice = fixPrice;
	}
	public void setPayType(List<PayTypeItemVo> payType) {
		this.payType = payType;
	}
	public void setRollPrice(String rollPrice) {
		this.rollPrice = rollPrice;
	}
}
