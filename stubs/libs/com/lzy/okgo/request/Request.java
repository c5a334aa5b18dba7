/* Stand-in for OkGo's request base (see com.lzy.okgo.OkGo): url, tag, params, headers and execute. */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Headers.Builder headers = new Headers.Builder();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /**
     * The tag is stored but never set on the OkHttp request, unlike OkGo, which tags the call with
     * it.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    /** The url with the text params as its query. */
    protected HttpUrl urlWithQuery() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    protected abstract okhttp3.Request buildRequest();

    /** Takes any callback: the app also calls execute on requests made without a type argument. */
    public void execute(AbsCallback<?> anyCallback) {
        AbsCallback<T> callback = (AbsCallback<T>) anyCallback;
        callback.onStart(this);
        okhttp3.Request request = buildRequest();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed connection gives code 0 here; OkGo's Response reports -1 when no HTTP
                // response came.
                deliver(callback, Response.error(0, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try (okhttp3.Response r = response) {
                    // Every status outside 2xx becomes an error without reaching convertResponse;
                    // OkGo errors only on 404 or 500 and up and converts the rest.
                    if (!r.isSuccessful()) {
                        result = Response.error(r.code(), new IOException("HTTP " + r.code()));
                    } else {
                        result = Response.success(callback.convertResponse(r), r.code());
                    }
                } catch (Throwable e) {
                    result = Response.error(response.code(), e);
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(AbsCallback<T> callback, Response<T> response) {
        OkGo.runOnMain(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
