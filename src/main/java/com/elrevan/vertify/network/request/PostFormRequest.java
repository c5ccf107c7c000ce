/*
 * Builds the POST body from the params and, when given, the builder's FileInput list. Because
 * paramsInBody returns true, buildUrl leaves the query string untouched, and every non-null param
 * travels in the body: url-encoded through buildFormBody, or as multipart text parts next to the
 * files.
 */
package com.elrevan.vertify.network.request;

import com.elrevan.vertify.network.builder.PostFormBuilder.FileInput;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST of the params as a form. With files it becomes multipart/form-data: each param a text
 * part, each file a part named by its key, with its file name.
 */
public class PostFormRequest extends OkHttpRequest {
    public List<FileInput> files;

    public PostFormRequest(String url, Map<String, String> params, List<FileInput> files) {
        super(url, params);
        this.files = files;
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public boolean paramsInBody() {
        return true;
    }

    @Override
    public RequestBody buildRequestBody() {
        // A null or empty file list falls back to the plain url-encoded form, so no multipart
        // boundary is sent.
        if (files == null || files.isEmpty()) {
            return buildFormBody();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, as buildFormBody also skips them.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        for (FileInput fileInput : files) {
            // Each part's content type is guessed from its file name, not from the file's
            // contents.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileInput.filename)), fileInput.file);
            builder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
        }
        return builder.build();
    }

    /**
     * Looks the name up in the JDK's file name map; an unknown extension or any exception gives
     * application/octet-stream.
     */
    public static String guessMimeType(String path) {
        String contentType = null;
        try {
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            contentType = fileNameMap.getContentTypeFor(path);
        } catch (Exception e) {
            // falls back to the generic type below
        }
        return contentType == null ? "application/octet-stream" : contentType;
    }
}
