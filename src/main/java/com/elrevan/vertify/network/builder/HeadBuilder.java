/*
 * Builds a HEAD request by passing the fixed HEAD method to OtherRequest.
 */
package com.elrevan.vertify.network.builder;

import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.request.OtherRequest;
import com.elrevan.vertify.network.request.RequestCall;

/**
 * HEAD request; the params go into the query string.
 */
public class HeadBuilder extends OkHttpRequestBuilder<HeadBuilder> {

    @Override
    public RequestCall build() {
        // Same path as OtherRequestBuilder, with the method fixed to HEAD.
        return new OtherRequest(OkHttpUtils.METHOD.HEAD, url, params).build();
    }
}
