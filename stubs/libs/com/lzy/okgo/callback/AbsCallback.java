/* Stand-in for OkGo's AbsCallback (see com.lzy.okgo.OkGo): onStart before the call, the rest on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

public abstract class AbsCallback<T> {

    /** Called on the caller's thread before the request is sent; may add headers. */
    public void onStart(Request<T, ?> request) {
    }

    /** Turns the HTTP response into the body handed to onSuccess; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
