/*
 * Builds a request whose HTTP method is given as a string. Body or query handling is left to
 * OtherRequest.
 */
package com.elrevan.vertify.network.builder;

import com.elrevan.vertify.network.request.OtherRequest;
import com.elrevan.vertify.network.request.RequestCall;

/**
 * PUT, PATCH, DELETE or HEAD, named by one of OkHttpUtils.METHOD. PUT and PATCH send the params as
 * a form body, DELETE and HEAD in the query string.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    public String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        // The method string is passed through unchanged to OtherRequest.
        return new OtherRequest(method, url, params).build();
    }
}
