// Stand-in for the maker's base library (not served): the callback NetworkInterface reports a request to.
package com.develop.baselibrary.net;

public interface ResponseCallback {
    void onPreRequest();

    void onResponse(String body, int code, String message, int id, boolean fromCache);

    void onError(int status, String message);

    void onFinish();
}
