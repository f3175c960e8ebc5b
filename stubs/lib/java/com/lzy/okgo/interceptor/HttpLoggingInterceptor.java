// Stand-in for OkGo's HttpLoggingInterceptor (OkGo is not served). AppInit makes one and sets its
// levels but never adds it to the OkHttp client, so it logs nothing and its setters change nothing.
package com.lzy.okgo.interceptor;

/**
 * Unlike OkGo's HttpLoggingInterceptor, this is not an OkHttp Interceptor.
 */
public class HttpLoggingInterceptor {
    /** The print level AppInit passes. */
    public enum Level {
        BASIC
    }

    public HttpLoggingInterceptor(String tag) {
    }

    public void setPrintLevel(Level level) {
    }

    public void setColorLevel(java.util.logging.Level level) {
    }
}
