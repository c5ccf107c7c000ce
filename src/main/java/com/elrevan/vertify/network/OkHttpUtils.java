/*
 * Holds one process-wide OkHttpClient behind a lazily created singleton, hands out request
 * builders for each HTTP verb, and runs built calls asynchronously. execute enqueues the call and
 * turns cancellation, a rejected response, a null parse result or a BaseVo with a nonzero code
 * into onError, and anything else into onResponse, with onAfter following either one on the
 * Platform executor. A BaseVo code of 401 also logs the app out before the error is delivered. The
 * no-argument initClient must run before the first getInstance for its logging client with
 * 30-second timeouts to be used; otherwise getInstance creates a plain client and every later
 * initClient returns that one.
 */
package com.elrevan.vertify.network;

import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.vertify.network.builder.GetBuilder;
import com.elrevan.vertify.network.builder.HeadBuilder;
import com.elrevan.vertify.network.builder.OtherRequestBuilder;
import com.elrevan.vertify.network.builder.PostFileBuilder;
import com.elrevan.vertify.network.builder.PostFormBuilder;
import com.elrevan.vertify.network.builder.PostStringBuilder;
import com.elrevan.vertify.network.callback.Callback;
import com.elrevan.vertify.network.log.LoggerInterceptor;
import com.elrevan.vertify.network.request.RequestCall;
import com.elrevan.vertify.network.utils.InterfaceException;
import com.elrevan.vertify.network.utils.Platform;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    public static final long DEFAULT_MILLISECONDS = 10_000L;
    /**
     * volatile lets the double-checked lock in initClient publish a fully constructed instance to
     * other threads.
     */
    public static volatile OkHttpUtils instance;
    public OkHttpClient okHttpClient;
    public Platform platform;

    /**
     * A null client is replaced by a default OkHttpClient, which is what getInstance passes.
     */
    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            this.okHttpClient = new OkHttpClient();
        } else {
            this.okHttpClient = okHttpClient;
        }
        this.platform = Platform.get();
    }

    /**
     * The argument is used only by the first call; once an instance exists, any client passed here
     * is ignored.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static OkHttpUtils initClient(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("OkHttpUtils", HQCHApplication.DEBUG))
                //其他配置
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)  //设置读取超时时间
                .build();
        return OkHttpUtils.initClient(okHttpClient);
    }

    public Executor getDelivery() {
        return platform.defaultCallbackExecutor();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder(METHOD.PUT);
    }

    public static HeadBuilder head() {
        return new HeadBuilder();
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder(METHOD.DELETE);
    }

    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder(METHOD.PATCH);
    }

    /**
     * A null callback is swapped for Callback.CALLBACK_DEFAULT, so the code below never has to
     * null-check it.
     */
    public void execute(final RequestCall requestCall, Callback callback) {
        if (callback == null) {
            callback = Callback.CALLBACK_DEFAULT;
        }
        final Callback finalCallback = callback;
        // The id is read once before enqueueing and passed to every callback, so a caller sharing
        // one callback can tell its requests apart.
        final int id = requestCall.getOkHttpRequest().getId();

        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailResultCallback(call, e, finalCallback, id);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A call canceled while its response was arriving is reported as an error
                    // rather than parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback, id);
                        return;
                    }
                    if (!finalCallback.validateResponse(response, id)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()),
                                finalCallback, id);
                        return;
                    }

                    // parseNetworkResponse has to read everything it needs from the body here,
                    // because the finally block closes the body afterwards.
                    Object o = finalCallback.parseNetworkResponse(response, id);
                    if (o == null) {
                        sendFailResultCallback(call, new IOException("Response null!"), finalCallback, id);
                    } else {
                        // For example, code 0 goes on to onResponse, 401 logs out and then reaches
                        // onError with an InterfaceException, and 500 reaches onError with no
                        // logout; results that are not BaseVo skip this check.
                        if (o instanceof BaseVo) {
                            BaseVo vo = (BaseVo) o;
                            //status 401请重新登录
                            if (vo.getCode() == 401) {
                                System.out.println(">>>>登录失效>>>>4444");
                                HQCHApplication.getInstance().logout();
                            }
                            if (vo.getCode() != 0) {
                                sendFailResultCallback(call, new InterfaceException(vo), finalCallback, id);
                                return;
                            }
                        }
                        sendSuccessResultCallback(o, finalCallback, id);
                    }
                } catch (Exception e) {
                    // Exceptions from validating or parsing end up here and are delivered through
                    // onError like network failures.
                    sendFailResultCallback(call, e, finalCallback, id);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    /**
     * onError always runs before onAfter, both on the executor that Platform supplies, so the
     * callback sees them in that order.
     */
    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) return;

        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    public void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        if (callback == null) return;
        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Both queued and running calls are scanned, so a matching request is canceled whether or not
     * it has started; tag itself must not be null.
     */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class METHOD {
        public static final String HEAD = "HEAD";
        public static final String DELETE = "DELETE";
        public static final String PUT = "PUT";
        public static final String PATCH = "PATCH";
    }

}
