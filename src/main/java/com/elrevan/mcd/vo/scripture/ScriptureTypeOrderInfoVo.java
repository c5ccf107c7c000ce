package com.elrevan.mcd.vo.scripture;

import com.elrevan.mcd.vo.base.PayParamsVo;

/**
 * 提交订单返回的支付参数
 */
public class ScriptureTypeOrderInfoVo extends PayParamsVo {
}
