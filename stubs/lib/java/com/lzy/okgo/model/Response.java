// Stand-in for OkGo's Response (OkGo is not served): the converted body with the HTTP code,
// message and headers; code -1 and the failure's message on a network failure.
package com.lzy.okgo.model;

import okhttp3.Headers;

/**
 * Unlike OkGo's Response, it keeps no exception and has no isSuccessful.
 */
public class Response<T> {
    private final T body;
    private final int code;
    private final String message;
    private final Headers headers;

    public Response(T body, int code, String message, Headers headers) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.headers = headers;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Headers headers() {
        return headers;
    }
}
