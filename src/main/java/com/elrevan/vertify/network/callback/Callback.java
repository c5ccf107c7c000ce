/*
 * Defines the hooks OkHttpUtils calls for one request. The order is validateResponse, then
 * parseNetworkResponse, then either onResponse or onError, and finally onAfter. Subclasses must
 * supply parsing and both outcome handlers; validateResponse and onAfter have defaults.
 */
package com.elrevan.vertify.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler of one request. parseNetworkResponse runs on the OkHttp thread; onResponse,
 * onError and then onAfter run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * false makes OkHttpUtils report an IOException with the HTTP code instead of parsing.
     */
    public boolean validateResponse(Response response, int id) {
        // isSuccessful accepts codes 200 to 299, so a 404 or a 500 is reported as an error.
        return response.isSuccessful();
    }

    /**
     * Must read everything it needs before returning: the body is closed afterwards.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * The empty default lets subclasses that need no cleanup step skip overriding it.
     */
    public void onAfter(int id) {
    }

    /**
     * Stands in for a null callback; ignores everything.
     */
    public static final Callback CALLBACK_DEFAULT = new Callback() {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Parses nothing, so the response is ignored.
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };
}
