// Stand-in for the maker's base library (not served): a ResponseCallback that hands the body on as a string.
package com.develop.baselibrary.net;

public abstract class StringResponseCallback implements ResponseCallback {

    public abstract boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean fromCache);

    @Override
    public void onPreRequest() {
    }

    @Override
    public void onResponse(String body, int code, String message, int id, boolean fromCache) {
        onStringResponse(body, code, message, id, fromCache);
    }

    @Override
    public void onFinish() {
    }
}
