/*
 * Chooses the base address for server requests from the build's host setting. The stored HTTP and
 * image domains are kept in static fields as a memory cache over the values UserManager has saved.
 * The getters load those values from UserManager lazily, while updateDomain and resetDomain write
 * both the cache and storage together so the two stay in step.
 */
package com.mg.pandaloan.net;

import android.text.TextUtils;

import com.mg.pandaloan.AppInit;
import com.mg.pandaloan.UserManager;

/**
 * 功能：服务器请求地址管理
 */

public class ServerAddressManager {

    /**
     * Used by PUBLISH builds when no http domain is stored.
     */
    private final static String DEFAULT_BASE_ADDRESS = "https://api.lender.example/panda_loan/";
    private static String httpServerDomain = "";
    private static String imageServerDomain = "";


    /**
     * 服务器请求地址
     *
     * @return
     */
    public static String getServerStateDomain() {
        String stateServerDomain = "";
        // DEVELOP and DEBUG use fixed addresses; only PUBLISH looks at the stored domain.
        switch (AppInit.HOST) {
            case DEVELOP:
                stateServerDomain = "http://192.168.2.116:8080/";
                break;
            case DEBUG:
                stateServerDomain = "http://203.0.113.36:8081/panda_loan/";
                break;
            case PUBLISH:
                // The stored http domain, when one is saved, points the app at another server.
                stateServerDomain = TextUtils.isEmpty(getHttpServerDomain()) ? DEFAULT_BASE_ADDRESS : getHttpServerDomain();
                break;
        }
        return stateServerDomain;
    }

    public static String getHttpServerDomain() {
        // An empty field counts as not loaded, so while nothing is stored every call asks
        // UserManager again. Once the field holds a value, it stays until resetDomain or
        // updateDomain changes it.
        if (TextUtils.isEmpty(httpServerDomain)) {
            httpServerDomain = UserManager.ins().getHttpServerDomain();
        }
        return httpServerDomain;
    }

    public static String getImageServerDomain() {
        if (TextUtils.isEmpty(imageServerDomain)) {
            imageServerDomain = UserManager.ins().getImageServerDomain();
        }
        return imageServerDomain;
    }

    /**
     * Clearing the fields as well as storage makes the next getter call reload from UserManager
     * instead of returning the old cached value.
     */
    public static void resetDomain() {
        httpServerDomain = "";
        imageServerDomain = "";
        UserManager.ins().saveHttpServerDomain("");
        UserManager.ins().saveImageServerDomain("");
    }

    public static void updateDomain(String httpServerDomain_, String socketServerDomain_, String imageServerDomain_) {
        httpServerDomain = httpServerDomain_;
        imageServerDomain = imageServerDomain_;
        UserManager.ins().saveHttpServerDomain(httpServerDomain_);
        UserManager.ins().saveImageServerDomain(imageServerDomain_);
    }
}
