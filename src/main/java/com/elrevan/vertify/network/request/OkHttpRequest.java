package com.elrevan.vertify.network.request;

import com.elrevan.app.HQCHApplication;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it. generateRequest turns it into an okhttp3.Request on
 * HQCHApplication.IP_CMS + url, carrying the stored login token.
 */
public abstract class OkHttpRequest {
    public String url;
    public Map<String, String> params;
    public int id;

    public OkHttpRequest(String url, Map<String, String> params) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.params = params;
    }

    public int getId() {
        return id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * HTTP method name, e.g. "POST".
     */
    public abstract String method();

    /**
     * The body, or null for a method without one. When paramsInBody() is false the params go
     * into the query string instead.
     */
    public abstract RequestBody buildRequestBody();

    public boolean paramsInBody() {
        return false;
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder()
                .url(buildUrl())
                .method(method(), buildRequestBody());
        // The member endpoints take no user params: the token identifies the member.
        String token = HQCHApplication.userInfo == null ? null : HQCHApplication.userInfo.getUserToken();
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        return builder.build();
    }

    /**
     * IP_CMS is read here, so a server address set after the builder was made still applies.
     */
    public HttpUrl buildUrl() {
        String fullUrl = HQCHApplication.IP_CMS + url;
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + fullUrl);
        }
        if (paramsInBody() || params == null || params.isEmpty()) {
            return httpUrl;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return urlBuilder.build();
    }

    /**
     * application/x-www-form-urlencoded body of the params; null values are left out.
     */
    public FormBody buildFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }
}
