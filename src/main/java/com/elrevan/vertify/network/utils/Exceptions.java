package com.elrevan.vertify.network.utils;

import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.base.BaseVo;

public class Exceptions {

    /**
     * The server's msg when e is an InterfaceException with a non-empty msg, else defaultMsg
     * (network failures, bad JSON, HTTP errors).
     */
    public static String getExceptionMsg(Exception e, String defaultMsg) {
        if (e instanceof InterfaceException) {
            BaseVo<?> vo = ((InterfaceException) e).getBaseVo();
            if (vo != null && StringUtil.isNotNull(vo.getMsg())) {
                return vo.getMsg();
            }
        }
        return defaultMsg;
    }
}
