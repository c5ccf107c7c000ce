/*
 * An Android Handler base that turns a Message into a BaseVo subclass. getResult supplies the raw
 * text, and the base version returns null. getResponse parses that text as JSON, or builds an
 * error object carrying a message through createErrorResponse when the text is not JSON or does
 * not parse. handleMessage and handleRequest do nothing unless overridden.
 */
package com.elrevan.vertify.network;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.elrevan.mcd.util.JsonParserUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.base.BaseVo;

public abstract class RequestHandler extends Handler {

    public <T extends BaseVo> void handleRequest(int id, T response) {
    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    public String getResult(Message msg){return null;}

    /**
     * 把Message转换成对应的响应对象并返回
     *
     * @param msg
     * @return
     */
    public <T extends BaseVo> T getResponse(Message msg, Class<T> clazz) {
        // Uses "请求失败" as the message for error responses.
        return getResponse(msg, clazz, "请求失败");
    }

    public <T extends BaseVo> T getResponse(Message msg, Class<T> clazz, String errmsg) {
            String result = getResult(msg);
            T response;
            // Only text beginning with "{" or "[" is parsed, so "<html>" or JSON with leading
            // whitespace becomes an error response.
            if (!result.startsWith("{") && !result.startsWith("[")) {
                response = createErrorResponse(clazz, errmsg);
            } else {
                response = JsonParserUtil.fromJson(result, clazz);
                if (response == null) {
                    response = createErrorResponse(clazz, errmsg);
                } else {
                    // A parsed response whose code is not 1 and whose message is empty gets
                    // errmsg, so callers always have text to show for a failure.
                    if (response.getCode() != 1 && StringUtil.isNull(response.getMsg())) response.setMsg(errmsg);
                }
            }
        return response;
    }

    /**
     * 返回retFlag为0并且retMsg为msg的response对象
     *
     * @param msg hint
     * @return response
     */
    public final <T extends BaseVo> T createErrorResponse(Class<T> tClass, String msg) {
        // For msg "请求失败" this builds {"retFlag": 0, "retMsg": "请求失败"}; what ends up in T depends
        // on how JsonParserUtil maps those two names.
        String json = String.format("{\"retFlag\": 0, \"retMsg\": \"%s\"}", msg);
        return JsonParserUtil.fromJson(json, tClass);
    }
}
