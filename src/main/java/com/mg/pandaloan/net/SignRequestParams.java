package com.mg.pandaloan.net;

import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request's parameter map into OkGo params. No signing key or scheme is held here, so isSign
 * adds nothing and a signed request goes out with its plain parameters.
 */
public class SignRequestParams {

    /**
     * A null map gives empty params. Every value is sent as String.valueOf text: Integer 3 as "3",
     * true as "true". The order follows the HashMap.
     */
    public static HttpParams generationParams(HashMap<String, Object> params, boolean isSign) {
        HttpParams httpParams = new HttpParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null value (login may send one) goes as an empty text.
                Object value = entry.getValue();
                httpParams.put(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        return httpParams;
    }
}
