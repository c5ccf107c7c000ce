/*
 * Holds the url and params shared by all the builders. The self-type T lets url and addParams
 * return the concrete builder, so chains such as new PostStringBuilder().url(u).content(c)
 * compile. Each subclass's build passes these fields on to its request class.
 */
package com.elrevan.vertify.network.builder;

import com.elrevan.vertify.network.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the fluent request builders. url is an InterfaceConstant path; the request
 * adds HQCHApplication.IP_CMS in front of it when it is built.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    public String url;
    /**
     * Stays null until the first addParams call; the request classes then receive null.
     */
    public Map<String, String> params;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        // The cast holds because every subclass names itself as T.
        return (T) this;
    }

    /**
     * Keeps the insertion order. A null value is allowed here and left out of the request.
     */
    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        // A repeated key replaces the value but keeps its first position in the order.
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
