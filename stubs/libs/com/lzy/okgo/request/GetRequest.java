/* Stand-in for OkGo's GetRequest (see com.lzy.okgo.OkGo): params go into the query. */
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder().url(urlWithQuery()).headers(headers.build()).get().build();
    }
}
