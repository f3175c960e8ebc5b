// Stand-in for OkGo's HttpHeaders (OkGo is not served): ordered header names and values; a null
// value is not kept.
package com.lzy.okgo.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public class HttpHeaders {
    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) fields.put(key, value);
    }

    public void put(HttpHeaders headers) {
        fields.putAll(headers.fields);
    }

    /** Gives each name and value to action, in the order they were put. */
    public void forEach(BiConsumer<String, String> action) {
        fields.forEach(action);
    }

    public String toJSONString() {
        return new JSONObject(fields).toString();
    }
}
