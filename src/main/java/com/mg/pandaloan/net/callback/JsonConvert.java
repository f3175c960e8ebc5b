/*
 * Converts an OkHttp response body into a typed value for OkGo requests. convertResponse settles
 * the target type once: an explicit Type first, then a Class, then the type argument of an
 * anonymous subclass. It then passes the type to one of three parsers according to its kind. Each
 * parser returns null for a null body. Most types are streamed through Gson's JsonReader via
 * Convert.fromJson, while String, JSONObject and JSONArray are built from the whole body text.
 */
package com.mg.pandaloan.net.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.mg.pandaloan.server.BaseResponse;
import com.mg.pandaloan.util.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    /**
     * Target type, set by the Type constructor or filled in by the first convertResponse call, so
     * later calls skip the reflection.
     */
    private Type type;
    /**
     * Consulted only while type is null, and ahead of the generic superclass lookup.
     */
    private Class<T> clazz;

    /**
     * With this constructor the converter must be an anonymous subclass with a concrete type
     * argument, e.g. new JsonConvert<BaseResponse<String>>(){}; otherwise the generic superclass
     * is not a ParameterizedType and the cast in convertResponse throws ClassCastException.
     */
    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        if (type == null) {
            if (clazz != null) return parseClass(response, clazz);
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        // E.g. BaseResponse<List<String>> goes to parseParameterizedType, a plain class such as
        // String to parseClass, and other kinds such as generic array types to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class) type);
        } else {
            return parseType(response, type);
        }
    }


    private T parseClass(Response response, Class<?> rawType) throws Exception {
        T t = null;
        if (rawType != null) {
            ResponseBody body = response.body();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            if (rawType == String.class) {
                t = (T) body.string();
            } else if (rawType == JSONObject.class) {
                t = (T) new JSONObject(body.string());
            } else if (rawType == JSONArray.class) {
                t = (T) new JSONArray(body.string());
            } else {
                t = Convert.fromJson(jsonReader, rawType);
                response.close();
            }
        }
        return t;
    }

    private T parseType(Response response, Type type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            t = Convert.fromJson(jsonReader, type);
            response.close();
        }
        return t;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            Type rawType = type.getRawType();
            Type typeArgument = type.getActualTypeArguments()[0];
            // Only the first type argument is examined, and only when the raw type is
            // BaseResponse; any other parameterized type is parsed with its full type.
            if (rawType != BaseResponse.class) {
                t = Convert.fromJson(jsonReader, type);
                response.close();
            } else {
                // BaseResponse<Void> is parsed as the raw BaseResponse class, so no type argument
                // is applied; any other argument keeps the full parameterized type.
                if (typeArgument == Void.class) {
                    BaseResponse baseResponse = Convert.fromJson(jsonReader, BaseResponse.class);
                    t = (T) baseResponse;
                    response.close();
                } else {
                    BaseResponse baseResponse = Convert.fromJson(jsonReader, type);
                    t = (T) baseResponse;
                    response.close();
                }
            }
        }
        return t;
    }
}
