// Stand-in for OkGo's GetRequest (OkGo is not served): params go in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        params.forEach(u::addQueryParameter);
        return new okhttp3.Request.Builder().url(u.build()).get();
    }
}
