/*
 * Parses JSON text into objects with one shared Gson instance, turning every failure into null.
 */
package com.elrevan.mcd.util;

import com.google.gson.Gson;

public class JsonParserUtil {
    /**
     * Gson instances are thread-safe, so one serves all callers.
     */
    public static final Gson GSON = new Gson();

    /**
     * Parses json into clazz with Gson; null when json is null or cannot be parsed.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
