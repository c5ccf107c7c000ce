/*
 * Adds a divination serial number, an order id and a list of random values to the payment fields
 * inherited from PayParamsVo.
 */
package com.elrevan.mcd.vo.scripture;

import com.elrevan.mcd.vo.base.PayParamsVo;

import java.util.ArrayList;

/**
 * 经书模块解卦支付成功返回参数
 */
public class ScriptureDivineOrderInfoVo extends PayParamsVo{
	
	private String divineNumber;//解卦流水号
	private String orderId;//订单ID
	/**
	 * Declared as ArrayList rather than List, so callers must pass that concrete class or a
	 * subclass of it.
	 */
	private ArrayList<String> randomList;//随机数列表
	
	public String getDivineNumber() {
		return divineNumber;
	}
	public String getOrderId() {
		return orderId;
	}
	public ArrayList<String> getRandomList() {
		return randomList;
	}
	public void setDivineNumber(String divineNumber) {
		this.divineNumber = divineNumber;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setRandomList(ArrayList<String> randomList) {
		this.randomList = randomList;
	}

	
}
