/*
 * Builds form POSTs: params plus optional file parts, both handed to PostFormRequest. Adding files
 * is what changes the encoding to multipart.
 */
package com.elrevan.vertify.network.builder;

import com.elrevan.vertify.network.request.PostFormRequest;
import com.elrevan.vertify.network.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST of the params as application/x-www-form-urlencoded, or as multipart/form-data once files
 * are added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * An empty list keeps the request urlencoded; any entry here makes it multipart.
     */
    public List<FileInput> files = new ArrayList<>();

    /**
     * Adds one part named key per map entry; the entry's key is the file name sent with it.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        // A null map adds nothing. Repeated calls append parts, and the same key may name several
        // parts.
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // For example {"a.jpg": f} under key "img" gives one part named img with file name
                // a.jpg.
                this.files.add(new FileInput(key, entry.getKey(), entry.getValue()));
            }
        }
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, params, files).build();
    }

    /**
     * One file part: form field name, file name and the file.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
