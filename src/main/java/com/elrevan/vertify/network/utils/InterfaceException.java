package com.elrevan.vertify.network.utils;

import com.elrevan.mcd.vo.base.BaseVo;

/**
 * A server answer whose code is not 0; the BaseVo carries the code and the server's msg.
 */
public class InterfaceException extends Exception {
    public final transient BaseVo<?> baseVo;

    public InterfaceException(BaseVo<?> baseVo) {
        super(baseVo == null ? null : baseVo.getMsg());
        this.baseVo = baseVo;
    }

    public BaseVo<?> getBaseVo() {
        return baseVo;
    }
}
