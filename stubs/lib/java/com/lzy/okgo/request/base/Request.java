// Stand-in for OkGo's Request (OkGo is not served): a request handed on to OkHttp 3. execute calls
// onStart on the main thread, then sends the call off it with the common headers and the request's
// own (read after onStart), and calls onSuccess (any HTTP code below 500) or onError (network
// failure or 5xx), then onFinish, on the main thread. No cache is kept, so cacheMode and cacheTime
// change nothing. A cancelled call gets no further callback.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    public Request(String url) {
        this.url = url;
        // OkGo also copies its common params and adds Accept-Language and User-Agent headers here.
        // This stub copies only the common headers.
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** No cache is kept: the mode changes nothing. */
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    /** No cache is kept: the time changes nothing. */
    public R cacheTime(long cacheTime) {
        return (R) this;
    }

    /** The OkHttp request with method, url and body; headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(() -> {
            callback.onStart(this);
            okhttp3.Request.Builder builder = generateRequest().tag(tag);
            headers.forEach(builder::header);
            okGo.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
                private int retries = okGo.getRetryCount();

                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) return;
                    if (retries-- > 0) {
                        call.clone().enqueue(this);
                        return;
                    }
                    finish(callback, new Response<T>(null, -1, e.getMessage(), null), false);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try {
                        if (call.isCanceled()) return;
                        int code = response.code();
                        if (code >= 500) {
                            finish(callback, new Response<T>(null, code, response.message(), response.headers()), false);
                        } else {
                            T body = callback.convertResponse(response);
                            finish(callback, new Response<>(body, code, response.message(), response.headers()), true);
                        }
                    } catch (Throwable t) {
                        // The thrown error is dropped, whereas OkGo's Response would give it from
                        // getException.
                        finish(callback, new Response<T>(null, response.code(), response.message(), response.headers()), false);
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }

    private void finish(final Callback<T> callback, final Response<T> response, final boolean success) {
        OkGo.getInstance().runOnMain(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
