/*
 * Generic envelope whose data field holds the payload typed by T. Because code defaults to 0, an
 * answer with neither code nor retFlag reads as success.
 */
package com.elrevan.mcd.vo.base;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: code 0 is success, any other code carries msg. The legacy
 * names retFlag and retMsg, which RequestHandler's error template uses, map to the same fields.
 */
public class BaseVo<T> {

    @SerializedName(value = "code", alternate = {"retFlag"})
    private int code;
    @SerializedName(value = "msg", alternate = {"retMsg"})
    private String msg;
    /**
     * When parsed with a plain Class such as BaseVo.class, T is erased and Gson fills data with
     * its default map or list types; a TypeToken keeps T.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
