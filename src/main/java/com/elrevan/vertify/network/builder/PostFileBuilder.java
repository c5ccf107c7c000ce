/*
 * Builds a POST whose body is a single file. It passes the url, the params and the file to
 * PostFileRequest.
 */
package com.elrevan.vertify.network.builder;

import com.elrevan.vertify.network.request.PostFileRequest;
import com.elrevan.vertify.network.request.RequestCall;

import java.io.File;

/**
 * POST of one file as the whole body (application/octet-stream); the params go into the query
 * string.
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    public File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        // A file that was never set reaches PostFileRequest as null.
        return new PostFileRequest(url, params, file).build();
    }
}
