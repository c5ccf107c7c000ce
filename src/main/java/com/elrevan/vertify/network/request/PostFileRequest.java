/*
 * POST whose whole body is the raw bytes of one file, sent as application/octet-stream;
 * paramsInBody stays false, so buildUrl puts the params into the query string.
 */
package com.elrevan.vertify.network.request;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostFileRequest extends OkHttpRequest {
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    public File file;

    public PostFileRequest(String url, Map<String, String> params, File file) {
        super(url, params);
        // A null file is rejected here, before buildRequestBody would read it.
        if (file == null) {
            throw new IllegalArgumentException("the file can not be null !");
        }
        this.file = file;
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public RequestBody buildRequestBody() {
        return RequestBody.create(MEDIA_TYPE_STREAM, file);
    }
}
