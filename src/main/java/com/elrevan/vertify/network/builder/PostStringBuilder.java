/*
 * Builds a POST with a text body. It passes the url, the params and the content to
 * PostStringRequest.
 */
package com.elrevan.vertify.network.builder;

import com.elrevan.vertify.network.request.PostStringRequest;
import com.elrevan.vertify.network.request.RequestCall;

/**
 * POST of a text body (text/plain; charset=utf-8); the params go into the query string.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    public String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // Content that was never set reaches PostStringRequest as null.
        return new PostStringRequest(url, params, content).build();
    }
}
