/*
 * Turns a JSON answer into BaseVo<T> by finding T at run time. parseNetworkResponse reads the body
 * once and asks getDataType for T. It then builds the generic type with TypeToken and lets the
 * shared Gson instance fill it.
 */
package com.elrevan.vertify.network.callback;

import com.elrevan.mcd.util.JsonParserUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the answer as BaseVo&lt;T&gt; with Gson. T is taken from the subclass's declaration, e.g.
 * new InterfaceCallback&lt;LoginVo&gt;() {...}; when it cannot be resolved data stays plain JSON
 * objects (as for InterfaceCallback&lt;Object&gt;). OkHttpUtils turns a code other than 0 into an
 * InterfaceException passed to onError.
 */
public abstract class InterfaceCallback<T> extends Callback<BaseVo<T>> {
    @Override
    public BaseVo<T> parseNetworkResponse(Response response, int id) throws Exception {
        // With no body, null is passed on as the parsed result.
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // Reads and closes the whole body, which matches the single read Callback requires.
        String json = body.string();
        // For a subclass naming LoginVo this is BaseVo<LoginVo>, so data is built as LoginVo
        // objects.
        Type type = TypeToken.getParameterized(BaseVo.class, getDataType()).getType();
        return JsonParserUtil.GSON.fromJson(json, type);
    }

    /**
     * The type argument given to InterfaceCallback by the nearest subclass that names it.
     */
    public Type getDataType() {
        Class<?> clazz = getClass();
        // Walks up from the concrete class, so an anonymous subclass of a named subclass still
        // finds the argument.
        while (clazz != null && clazz != InterfaceCallback.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == InterfaceCallback.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A type variable, as in class X<V> extends InterfaceCallback<V>, cannot be
                // resolved here, so the loop stops and Object is used.
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
                break;
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}
