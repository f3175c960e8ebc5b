/*
 * Builds request parameters for the app's server calls and hands them to NetworkInterface.ins().
 * Most methods POST to the shared graphql/query resource with a "query" string made by
 * concatenating their arguments into the query text. getSMSCode, login, verificationUserInfo and
 * getTdSwitch POST plain parameter maps to their own resources instead. getVerificationCode and
 * addLog use dedicated NetworkInterface methods. Every connected call passes CacheMode.DEFAULT and
 * false, and results come back only through the supplied callback.
 */
package com.mg.pandaloan.server.api;

import android.text.TextUtils;

import com.develop.baselibrary.net.HttpMethod;
import com.develop.baselibrary.net.ImageVerificationCodeResponseCallback;
import com.develop.baselibrary.net.ResponseCallback;
import com.lzy.okgo.cache.CacheMode;
import com.mg.pandaloan.net.NetworkInterface;

import java.util.HashMap;

public class API {

    /**
     * The single shared instance, created on the first ins() call and returned on every later one.
     */
    private static API api = null;

    private API() {
    }

    public static API ins() {
        if (api == null) {
            api = new API();
        }
        return api;
    }

    //首页推荐产品
    private static final String API_HOMEPAGE_SCHEME = "";

    public void getRecommandProducts(String tag, int pageId, int pageNumber, int pageSize, ResponseCallback callback) {
        // GET_GRAPHQL_SCHEME is a compile-time constant declared further down; where it is
        // declared does not affect its use here.
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // One query fetches every home page section at once, and only recommendProductsNew is
        // paged. With pageSize 10 and pageNumber 2 the text contains
        // recommendProductsNew(pageSize:10,pageNumber:2).
        params.put("query", "{ " +
                "topNavs{id  title iconUrl url} " +
                "banner{id creditCeiling unit passRate url} " +
                "bannerNewsList{id description productName url} " +
                "midAds{name iconUrl url description productId}  " +
                " midNavs{id title subtitle iconUrl url productId} " +
                "recommendProductsNew(pageSize:" + pageSize + ",pageNumber:" + pageNumber + "){" +
                "id " +
                "title " +
                "description " +
                "imgUrl " +
                "url " +
                "isNew " +
                "firstTags secondTags " +
                "} " +
                "topRightEntry{ " +
                "title " +
                "selectParam " +
                "paramValue" +
                "} " +
                " " +
                "}");
        // pageId travels as a separate parameter beside the query, not inside the query text.
        params.put("pageId", pageId);
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


    //首页推荐更多产品
    public void getMoreRecommandProducts(String tag, int pageId, int pageNumber, int pageSize, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // Requests only the recommendProducts list, with the same fields and paging arguments as
        // the home query, instead of recommendProductsNew.
        params.put("query", "{ " +
                "recommendProducts(pageSize:" + pageSize + ",pageNumber:" + pageNumber + "){" +
                "id " +
                "title " +
                "description " +
                "imgUrl " +
                "url " +
                "isNew " +
                "firstTags secondTags " +
                "} " +
                "}");
        params.put("pageId", pageId);
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }

    public static final String GET_VERIFICATION_CODE = "imageCaptchas";

    public void getVerificationCode(String tag, ImageVerificationCodeResponseCallback callback) {
        String resource = GET_VERIFICATION_CODE;
        HashMap<String, Object> params = new HashMap<>();
        // Sends an empty parameter map, and the result is delivered to an image-specific callback
        // type rather than ResponseCallback.
        NetworkInterface.ins().getImageVerificationCode(
                resource,
                tag,
                params,
                callback
        );
    }


    public static final String GET_SMX_CODE = "smsCaptcha";

    public void getSMSCode(String tag, String phone, ResponseCallback callback) {
        String resource = GET_SMX_CODE;
        HashMap<String, Object> params = new HashMap<>();
        // The phone string is sent exactly as given; no format check happens here.
        params.put("phone", phone);
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }

    public static final String LOGIN = "tokens";

    public void login(String tag, String username, String keyImageCapt, String imageCpat, String keySMSCapt, String smsCapt, ResponseCallback callback) {
        String resource = LOGIN;
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        // TextUtils.isEmpty is true for both null and "", so the image captcha key and value are
        // added only when present. The SMS key and value are always added, even when null.
        if (!TextUtils.isEmpty(keyImageCapt)) {
            params.put("keyImageCapt", keyImageCapt);
        }
        if (!TextUtils.isEmpty(imageCpat)) {
            // The imageCpat argument is sent under the key imageCapt.
            params.put("imageCapt", imageCpat);
        }
        params.put("keySMSCapt", keySMSCapt);
        params.put("smsCapt", smsCapt);
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


    //获取借款口选项
    public void getLoanOptionalInfo(String tag, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // Fetches four option lists in one query (guarantees, loan amount ranges, terms and select
        // orders), with pageId fixed at 2.
        params.put("query", "{" +
                "guarantees{" +
                "id " +
                "creditGuarantee" +
                "}" +
                " " +
                "loanAmountRanges{" +
                "id " +
                "minAmount " +
                "maxAmount" +
                "} " +
                "terms{" +
                "id " +
                "duration" +
                "} " +
                "selectOrders{" +
                "id " +
                "name" +
                "}" +
                "}");
        params.put("pageId", 2);
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


    public void getLoanOptionalProducts(String tag, int guarantee,
                                        int loanAmountRange,
                                        int term,
                                        int selectOrder,
                                        int pageNumber,
                                        int pageSize, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // All six ints go straight into the argument list. E.g. guarantee 1, loanAmountRange 3,
        // term 12, selectOrder 2, pageSize 20 and pageNumber 1 give
        // recommendProducts(guaranteeId:1
        // ,loanAmountRangeId:3,term:12,selectOrderId:2,pageSize:20,pageNumber:1). Unlike the home
        // queries, no pageId is sent.
        params.put("query", "{ " +
                "recommendProducts(guaranteeId:" + guarantee + " ,loanAmountRangeId:" + loanAmountRange + ",term:" + term + ",selectOrderId:" + selectOrder + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber + "){id title description imgUrl url isNew firstTags secondTags} " +
                "}");
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


    public static final String VERIFACATION_USER_INFO = "clients";

    public void verificationUserInfo(String tag, String userId, String name, String idNo, String edu, String guarantee,
                                     String profession, ResponseCallback callback) {
        String resource = VERIFACATION_USER_INFO;
        HashMap<String, Object> params = new HashMap<>();
        // All six values are posted as form parameters exactly as passed, with no checks or
        // trimming.
        params.put("userId", userId);
        params.put("name", name);
        params.put("idNo", idNo);
        params.put("edu", edu);
        params.put("guarantee", guarantee);
        params.put("profession", profession);
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


    public void getProductsByType(String tag, int productType, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // Filters by productTypeId alone, with no paging arguments and no pageId.
        params.put("query", "{ " +
                "recommendProducts(productTypeId:" + productType + "){id title description imgUrl url isNew firstTags secondTags} " +
                "}");
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


    public void getProductsByRank(String tag, String paramName, int paramValue, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // paramName supplies the argument name and paramValue its value. For example,
        // ("selectOrderId", 1) gives recommendProducts(selectOrderId:1). An unknown name makes the
        // query invalid.
        params.put("query", "{ " +
                "recommendProducts(" + paramName + ":" + paramValue + "){id title description imgUrl url isNew firstTags secondTags} " +
                "}");
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }

    /**
     * The resource path shared by every query-based method in this class.
     */
    public static final String GET_GRAPHQL_SCHEME = "graphql/query";

    public void getUserInfo(String tag, String userId, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // userId is inserted without quotes, so "42" yields {client (userId:42){ id userId name
        // }}. The value must therefore already be a valid literal in the query.
        params.put("query", "{client (userId:" + userId + "){ id userId name }}");
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }

    public static final String ADD_RECORD = "record";

    public void addLog(String tag,String requestUrl,String pid,int isWebview,String sessionId) {
        String resource = ADD_RECORD;
        // Takes no callback, and NetworkInterface.addLog receives the arguments in a different
        // order: resource, pid and isWebview come before tag, requestUrl and sessionId.
        NetworkInterface.ins().addLog(
                resource,
                pid,
                isWebview,
                tag,
                requestUrl,
                sessionId
        );
    }

    /**
     * The resource for getTdSwitch, which posts a plain parameter map rather than a query.
     */
    public static final String GET_TD_DEVICE = "tdDevices";

    public void getVersionAndShelteringLayerInfo(String tag, String packageName, int platformId, String channelId, int versionCode, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // channelId, platformId and versionCode are inserted bare, while packageName is wrapped in
        // quotes. E.g. channelId "7", platformId 1, packageName "a.b" and versionCode 30 give
        // versions (channelId:7,platformId:1,packageName:"a.b",versionCode:30).
        params.put("query", "{versions (channelId:" + channelId + ",platformId:" + platformId + ",packageName:\"" + packageName + "\",versionCode:" + versionCode + ") {id versionName versionCode changeLog downloadUrl isForced platformId maskSwitch}}");
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }

    public void getNavigationTab(String tag, String packageName, String channelId, int versionCode, ResponseCallback callback) {
        String resource = GET_GRAPHQL_SCHEME;
        HashMap<String, Object> params = new HashMap<>();
        // Follows the same argument pattern as the versions query without platformId, and requests
        // only each tab's id and name.
        params.put("query", "{tabs (channelId:" + channelId + ",packageName:\"" + packageName + "\",versionCode:" + versionCode + ") {id name }}");
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


    public void getTdSwitch(String tag, String deviceId, String packageName, String channelId, ResponseCallback callback) {
        String resource = GET_TD_DEVICE;
        HashMap<String, Object> params = new HashMap<>();
        // The three strings are posted as form parameters to tdDevices; no query text is built.
        params.put("packageName", packageName);
        params.put("deviceId", deviceId);
        params.put("channelId", channelId);
        NetworkInterface.ins().connected(
                HttpMethod.POST,
                resource,
                tag,
                params,
                CacheMode.DEFAULT,
                false,
                callback
        );
    }


}
