package com.elrevan.vertify.network.request;

import com.elrevan.vertify.network.OkHttpUtils;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * PUT and PATCH carry the params as a form body (okhttp requires a body for them); DELETE and
 * HEAD send none and put the params into the query string.
 */
public class OtherRequest extends OkHttpRequest {
    public String method;

    public OtherRequest(String method, String url, Map<String, String> params) {
        super(url, params);
        if (method == null) {
            throw new IllegalArgumentException("method can not be null.");
        }
        this.method = method;
    }

    @Override
    public String method() {
        return method;
    }

    @Override
    public boolean paramsInBody() {
        return OkHttpUtils.METHOD.PUT.equals(method) || OkHttpUtils.METHOD.PATCH.equals(method);
    }

    @Override
    public RequestBody buildRequestBody() {
        return paramsInBody() ? buildFormBody() : null;
    }
}
