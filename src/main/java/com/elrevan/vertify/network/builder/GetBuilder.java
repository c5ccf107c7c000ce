/*
 * Builds a GET request that carries the params in the query string.
 */
package com.elrevan.vertify.network.builder;

import com.elrevan.vertify.network.request.GetRequest;
import com.elrevan.vertify.network.request.RequestCall;

/**
 * GET request; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // url and params come from OkHttpRequestBuilder; GetRequest assembles the call.
        return new GetRequest(url, params).build();
    }
}
