// Stand-in for OkGo's HttpParams (OkGo is not served): ordered text parameters (the app never puts
// a null value).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public class HttpParams {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(HttpParams params) {
        values.putAll(params.values);
    }

    /** Gives each name and value to action, in the order they were put. */
    public void forEach(BiConsumer<String, String> action) {
        values.forEach(action);
    }
}
