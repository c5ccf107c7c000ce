/*
 * Logs each HTTP exchange that passes through OkHttp's interceptor chain. intercept logs the
 * request before sending it, and after proceed returns it logs the response when showResponse is
 * set. It then returns that same response unchanged. Both log steps catch their own errors, so
 * logging never breaks a call.
 */
package com.elrevan.vertify.network.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs every request (method, url, headers, form params) and, when showResponse is set, the
 * response text. The response body is only peeked, so the callback still reads all of it.
 */
public class LoggerInterceptor implements Interceptor {
    /**
     * The tag used when the constructor gets an empty one.
     */
    public static final String TAG = "OkHttpUtils";
    /**
     * Response text beyond this many bytes is not logged.
     */
    public static final long MAX_LOG_BYTES = 1024 * 1024;
    public String tag;
    public boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        // Both null and "" fall back to TAG.
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logForRequest(request);
        Response response = chain.proceed(request);
        if (showResponse) {
            logForResponse(response);
        }
        return response;
    }

    public void logForRequest(Request request) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("request ").append(request.method()).append(' ').append(request.url());
            Headers headers = request.headers();
            if (headers.size() > 0) {
                // Header lines are joined with "; " so they fit in one log line.
                sb.append("\nheaders: ").append(headers.toString().trim().replace("\n", "; "));
            }
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                sb.append("\nform:");
                for (int i = 0; i < form.size(); i++) {
                    // Two fields come out as " a=1&b=2".
                    sb.append(i == 0 ? " " : "&").append(form.name(i)).append('=').append(form.value(i));
                }
            } else if (body instanceof MultipartBody) {
                // Only the part count is logged; no part is read.
                sb.append("\nmultipart: ").append(((MultipartBody) body).size()).append(" parts");
            } else if (body != null) {
                MediaType type = body.contentType();
                sb.append("\nbody: ").append(type);
                // Only text-like bodies are written out, by copying the body into a buffer; others
                // log just their type.
                if (isText(type)) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    sb.append(' ').append(buffer.readUtf8());
                }
            }
            Log.d(tag, sb.toString());
        } catch (Exception e) {
            // A failure here is only logged, and the request still proceeds.
            Log.w(tag, "request log failed", e);
        }
    }

    public void logForResponse(Response response) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("response ").append(response.code()).append(' ').append(response.message())
                    .append(' ').append(response.request().url());
            // Reads at most MAX_LOG_BYTES into a separate copy. The response itself stays unread
            // for the callback, and longer text is cut short.
            ResponseBody peek = response.peekBody(MAX_LOG_BYTES);
            sb.append("\nbody: ").append(peek.string());
            Log.d(tag, sb.toString());
        } catch (Exception e) {
            Log.w(tag, "response log failed", e);
        }
    }

    public boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if ("text".equals(mediaType.type())) {
            return true;
        }
        String subtype = mediaType.subtype();
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("x-www-form-urlencoded");
    }
}
