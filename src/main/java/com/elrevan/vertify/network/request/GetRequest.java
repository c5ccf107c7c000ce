/*
 * GET request with no body; paramsInBody stays false, so the inherited buildUrl appends the params
 * as query parameters.
 */
package com.elrevan.vertify.network.request;

import java.util.Map;

import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Map<String, String> params) {
        super(url, params);
    }

    @Override
    public String method() {
        return "GET";
    }

    @Override
    public RequestBody buildRequestBody() {
        return null;
    }
}
