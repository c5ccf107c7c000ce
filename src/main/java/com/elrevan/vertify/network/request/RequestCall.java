package com.elrevan.vertify.network.request;

import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A built request ready to run: execute hands it to OkHttpUtils, which enqueues getCall().
 */
public class RequestCall {
    public OkHttpRequest okHttpRequest;
    public Request request;
    public Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    /**
     * Made once, on the first call, from the shared client.
     */
    public Call getCall() {
        if (call == null) {
            request = okHttpRequest.generateRequest();
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public void execute(Callback<?> callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
