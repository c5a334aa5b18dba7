/*
 * OkGo calls onStart before sending and convertResponse with the raw response. The target type is
 * read from the generic superclass of the runtime class, so it is found only when the callback is
 * a subclass that declares a concrete type, such as new JsonCallback<BaseModel>(ctx) {}.
 */
package com.lenovo.weart.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 所有请求的回调：请求头带上登录的 token；JsonCallback&lt;String&gt; 得到原始内容，其余按泛型用 Gson 解析。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Context context;

    public JsonCallback() {
    }

    public JsonCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(Request<T, ?> request) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        // When no instance comes back, the request is sent without the token header.
        if (sp != null) {
            request.headers("token", sp.getSP("token"));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // string() reads the body once, so nothing else can consume it afterwards.
        String body = response.body().string();
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Only the first type argument is used; a subclass without one falls back to String.
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            type = String.class;
        }
        if (type == String.class) {
            return (T) body;
        }
        // A new Gson per response; a JsonSyntaxException from malformed JSON propagates out of
        // convertResponse.
        return new Gson().fromJson(body, type);
    }
}
