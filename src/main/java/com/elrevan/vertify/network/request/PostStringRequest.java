/*
 * POST whose body is the content string as UTF-8 plain text; paramsInBody is not overridden, so
 * the params stay in the query string.
 */
package com.elrevan.vertify.network.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringRequest extends OkHttpRequest {
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public String content;

    public PostStringRequest(String url, Map<String, String> params, String content) {
        super(url, params);
        this.content = content;
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public RequestBody buildRequestBody() {
        // A null content is sent as an empty body rather than failing.
        return RequestBody.create(MEDIA_TYPE_PLAIN, content == null ? "" : content);
    }
}
