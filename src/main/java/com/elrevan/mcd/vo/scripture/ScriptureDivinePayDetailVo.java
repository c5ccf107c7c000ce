/*
 * Pay screen data for divination in the scripture module: an agreement link, a single price, the
 * pay options and two flags, haveActivity and haveDivine, all kept as strings.
 */
package com.elrevan.mcd.vo.scripture;

import com.elrevan.mcd.vo.base.PayTypeItemVo;

import java.util.List;

/**
 * 经书模块支付信息数据
 */
public class ScriptureDivinePayDetailVo {
	
	private String agreementUrl;//协议地址链接
	/**
	 * The flags are plain strings with no values fixed in this class, so their meaning rests on
	 * whoever fills them; price is likewise a string to be parsed before use.
	 */
	private String haveActivity;//是否有优惠活动
	private String haveDivine;//是否是第一次解卦
	private List<PayTypeItemVo> payType;//支付项目列表
	private String price;//解卦价格
	
	public String getAgreementUrl() {
		return agreementUrl;
	}
	public String getHaveActivity() {
		return haveActivity;
	}
	public String getHaveDivine() {
		return haveDivine;
	}
	public List<PayTypeItemVo> getPayType() {
		return payType;
	}
	public String getPrice() {
		return price;
	}
	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
	public void setHaveActivity(String haveActivity) {
		this.haveActivity = haveActivity;
	}
	public void setHaveDivine(String haveDivine) {
		this.haveDivine = haveDivine;
	}
	public void setPayType(List<PayTypeItemVo> payType) {
		this.payType = payType;
	}
	public void setPrice(String price) {
		this.price = price;
	}

	
}
