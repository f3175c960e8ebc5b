// Stand-in for OkGo's HttpHeaders (OkGo is not served): ordered header names and values; a null
// value is not kept.
package com.lzy.okgo.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String toJSONString() {
        return new JSONObject(headersMap).toString();
    }
}
