/*
 * Wraps OkGo to send the app's HTTP requests and adapts OkGo callbacks to the app's own callback
 * interfaces. Every request method except downloadFile resolves a path against the current server
 * base address. String, log and captcha requests also attach common headers when they start:
 * request URI, location, push id and user id. String requests go through connected, which passes
 * the parameters and signing flag to SignRequestParams.generationParams and then dispatches to the
 * POST or GET helper. Every request is tagged with its apiTag, which is the handle cancelTag uses
 * to abort it. The class is a lazily created, process-wide singleton with no other state.
 */
package com.mg.pandaloan.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.develop.baselibrary.net.HttpMethod;
import com.develop.baselibrary.net.ImageVerificationCodeResponseCallback;
import com.develop.baselibrary.net.ResponseCallback;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.server.BaseResponse;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：封装网络访问接口
 */
public class NetworkInterface {
    /**
     * volatile makes the fully built instance visible to other threads once it is assigned, which
     * the double-checked ins() relies on.
     */
    private volatile static NetworkInterface instance = null;

    private NetworkInterface() {
    }

    public static NetworkInterface ins() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NetworkInterface.class) {
                if (instance == null) {
                    instance = new NetworkInterface();
                }
            }
        }
        return instance;
    }

    /**
     * 连接网络，默认不带cache
     *
     * @param request       请求地址
     * @param apiTag        标识，用于取消请求
     * @param params        Post请求传递信息的map
     * @param callback      请求返回信息
     */
    public void connected(String request, String apiTag, HashMap<String, Object> params, ResponseCallback callback, boolean isSign) {
        // Always a POST with CacheMode.DEFAULT, with isSign forwarded as the signing flag.
        connected(HttpMethod.POST, request, apiTag, params, CacheMode.DEFAULT, isSign, callback);
    }

    /**
     * 连接网络
     *
     * @param httpMethod   请求类型
     * @param request      请求地址
     * @param apiTag       标识，用于取消请求
     * @param params       post请求传参map
     * @param cacheMode    缓存机制，详见okhttp-okgo CacheMode
     * @param isSignParams 是否需要加签
     * @param callback     请求返回内容
     */
    public void connected(HttpMethod httpMethod, final String request, final String apiTag,
                          HashMap<String, Object> params, CacheMode cacheMode,
                          boolean isSignParams, final ResponseCallback callback) {
        // The path is resolved against the base address at call time, so a domain change only
        // affects later requests.
        String requestUrl = getRequsetUrl(request);
        // Only POST and GET are dispatched; any other HttpMethod sends nothing and never calls the
        // callback.
        if (httpMethod == HttpMethod.POST) {
            connectedByPost(requestUrl, apiTag, SignRequestParams.generationParams(params, isSignParams), cacheMode, callback);
        } else if (httpMethod == HttpMethod.GET) {
            connectedByGet(requestUrl, apiTag, SignRequestParams.generationParams(params, isSignParams), cacheMode, callback);
        }
    }

    /**
     * Sends a GET to the resolved path only for its headers. The caller's requestUrl, pid, session
     * id and web-view flag all travel as headers, and the response body is ignored.
     */
    public void addLog(String request, final String pid, final int isWebview, final String apiTag, final String requestUrl,String sessionId) {
        String url = getRequsetUrl(request);
        OkGo.<String>get(url)
                .tag(apiTag).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                request.headers("Request-Uri",requestUrl);
                if (!TextUtils.isEmpty(UserManager.ins().getLocationInfo())) {
                    request.headers("Long-lat", UserManager.ins().getLocationInfo());
                }
                if (!TextUtils.isEmpty(UserManager.ins().getJpushId())) {
                    request.headers("Jpush-Id", UserManager.ins().getJpushId());
                }
                if (!UserManager.ins().isLogin()) {
                    //UserID 未登录ID为0
                    request.headers("User-Id", "0");
                }else {
                    request.headers("User-Id", UserManager.ins().getUserId());
                }
                if (!TextUtils.isEmpty(pid)) {
                    request.headers("Pid", pid);
                }
                if(!TextUtils.isEmpty(sessionId)){
                    request.headers("Sid", sessionId);
                }
                // Is-Webview is always sent as the decimal text of the int, so 1 becomes "1". Pid
                // and Sid are sent only when they are non-empty.
                request.headers("Is-Webview", String.valueOf(isWebview));

                Logger.d("header=="+request.getHeaders().toJSONString());
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
            }

        });
    }
    /**
     * 获取图形验证码
     * @param request
     * @param apiTag
     * @param params
     * @param responseCallback
     */
    public void getImageVerificationCode(String request, final String apiTag, HashMap<String, Object> params,
                                         final ImageVerificationCodeResponseCallback responseCallback) {
        // Fetches a captcha image with unsigned parameters. convertResponse reads the raw bytes,
        // and onSuccess decodes them into a Bitmap and reads the keyImageCapt response header to
        // pass along with it.
        final String requestUrl = getRequsetUrl(request);
        OkGo.<byte[]>post(requestUrl).params(SignRequestParams.generationParams(params, false)).tag(apiTag)
                .execute(new AbsCallback<byte[]>() {
                    @Override
                    public void onStart(Request<byte[], ? extends Request> request) {
                        request.headers("Request-Uri", requestUrl);
                        if (!TextUtils.isEmpty(UserManager.ins().getLocationInfo())) {
                            request.headers("Long-lat", UserManager.ins().getLocationInfo());
                        }
                        if (!TextUtils.isEmpty(UserManager.ins().getJpushId())) {
                            request.headers("Jpush-Id", UserManager.ins().getJpushId());
                        }
                        if (!UserManager.ins().isLogin()) {
                            //UserID 未登录ID为0
                            request.headers("User-Id", "0");
                        }else {
                            request.headers("User-Id", UserManager.ins().getUserId());
                        }
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<byte[]> response) {
                        // If the response or its body is missing, the method reports an error
                        // instead of decoding. This includes the case where convertResponse
                        // returned null after a read failure.
                        if (response == null || response.body() == null) {
                            responseCallback.onError("");
                            return;
                        }
                        // decodeByteArray returns null for bytes that are not an image, so the
                        // callback can receive a null bitmap. The key is also null if the server
                        // leaves out that header.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(response.body(), 0, response.body().length);
                        String keyImageCapt = response.headers().get("keyImageCapt");

                        responseCallback.onResponse(bitmap, keyImageCapt);
                    }

                    @Override
                    public void onError(Response<byte[]> response) {
                        super.onError(response);
                        // Forwards only the response message; this callback carries no status
                        // code.
                        responseCallback.onError(response.message());
                    }

                    @Override
                    public byte[] convertResponse(okhttp3.Response response) throws Throwable {
                        //以流的方式返回
                        InputStream in = response.body().byteStream();
                        // Copies the stream in 1024-byte chunks until read returns -1. For
                        // example, a 2500-byte image takes reads of 1024, 1024 and 452 bytes.
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] bytesResult = null;
                        try {
                            int len;
                            byte[] buf = new byte[1024];
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                            bytesResult = out.toByteArray();
                        } catch (IOException e) {
                            // On an IOException, bytesResult is still null, so null is returned
                            // and any bytes already read are dropped.
                            e.printStackTrace();
                        }
                        return bytesResult;
                    }
                });
    }

    /**
     * post请求
     */
    private void connectedByPost(String requestUrl, final String apiTag,
                                 HttpParams params, CacheMode cacheMode, final ResponseCallback callback) {
        // The cache lifetime is 30 seconds (1000 * 30 = 30000 ms) for IF_NONE_CACHE_REQUEST; for
        // any other mode, -1 is passed to OkGo as it is.
        long cacheTime = -1;
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            cacheTime = 1000 * 30;
        }
        OkGo.<String>post(requestUrl).params(params)
                .cacheMode(cacheMode).cacheTime(cacheTime)
                .tag(apiTag)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        request.headers("Request-Uri", requestUrl);
                        if (!TextUtils.isEmpty(UserManager.ins().getLocationInfo())) {
                            request.headers("Long-lat", UserManager.ins().getLocationInfo());
                        }
                        if (!TextUtils.isEmpty(UserManager.ins().getJpushId())) {
                            request.headers("Jpush-Id", UserManager.ins().getJpushId());
                        }
                        if (!UserManager.ins().isLogin()) {
                            //UserID 未登录ID为0
                            request.headers("User-Id", "0");
                        }else {
                            request.headers("User-Id", UserManager.ins().getUserId());
                        }
                        // The caller's onPreRequest runs after the common headers are set and
                        // before OkGo's own onStart.
                        callback.onPreRequest();
                        Logger.d("header=="+request.getHeaders().toJSONString());
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        /**如果被封禁*/
                        if (response.code() == 403) {
                            // A 403 body is parsed with Gson as BaseResponse, and its status
                            // message goes to onError with code 403. Every other code goes to
                            // onResponse with the raw body, code and message, with the id argument
                            // fixed at 0 and isFromCache false.
                            BaseResponse baseResponse = new Gson().fromJson(response.body().toString(), BaseResponse.class);
                            callback.onError(response.code(), baseResponse.getStatusMsg());
                        } else {
                            callback.onResponse(response.body().toString(), response.code(), response.message(), 0, false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached replies reuse onResponse with isFromCache set to true, so a
                        // caller can tell a cached reply from a network one.
                        callback.onResponse(response.body().toString(), response.code(), response.message(), 0, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures reported by OkGo pass the response code and message on to the
                        // caller's onError.
                        callback.onError(response.code(), response.message());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The caller's onFinish runs after OkGo's own onFinish.
                        callback.onFinish();
                    }
                });
    }

    /**
     * get请求
     */
    private void connectedByGet(String requestUrl, final String apiTag, HttpParams params, CacheMode cacheMode,
                                final ResponseCallback callback) {
        // Follows the same flow as the POST helper, except that no cacheTime is set here.
        OkGo.<String>get(requestUrl).params(params).cacheMode(cacheMode).tag(apiTag)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        request.headers("Request-Uri", requestUrl);
                        if (!TextUtils.isEmpty(UserManager.ins().getLocationInfo())) {
                            request.headers("Long-lat", UserManager.ins().getLocationInfo());
                        }
                        if (!TextUtils.isEmpty(UserManager.ins().getJpushId())) {
                            request.headers("Jpush-Id", UserManager.ins().getJpushId());
                        }
                        if (!UserManager.ins().isLogin()) {
                            //UserID 未登录ID为0
                            request.headers("User-Id", "0");
                        }else {
                            request.headers("User-Id", UserManager.ins().getUserId());

                        }
                        callback.onPreRequest();
                        Logger.d("header=="+request.getHeaders().toJSONString());
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        /**如果被封禁*/
                        if (response.code() == 403) {
                            BaseResponse baseResponse = new Gson().fromJson(response.body().toString(), BaseResponse.class);
                            callback.onError(response.code(), baseResponse.getStatusMsg());
                        } else {
                            callback.onResponse(response.body().toString(), response.code(), response.message(), 0, false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        callback.onResponse(response.body().toString(), response.code(), response.message(), 0, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError(response.code(), response.message());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onFinish();
                    }
                });
    }

    /**
     * 文件上传
     *
     * @param request
     * @param apiTag
     * @param key
     * @param files
     * @param responseCallback
     */
    public void upload(String request, String apiTag, String key, List<File> files, final ResponseCallback responseCallback) {
        String url = getRequsetUrl(request);
        // Sends the files as file parameters under a single key to the resolved path, tagged with
        // apiTag so the upload can be cancelled.
        OkGo.<String>post(url).tag(apiTag).addFileParams(key, files)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }
                });
    }

    /**
     * 文件下载
     *
     * @param url         文件url地址
     * @param apiTag      web请求标识
     * @param fileDir     文件下载保存地址
     * @param newFileName 下载完成后新文件名
     */
    public void downloadFile(String url, String apiTag, String fileDir, String newFileName) {
        // Unlike the other request methods, url is used as given rather than resolved against the
        // server base address. FileCallback saves the file into fileDir under newFileName.
        OkGo.<File>get(url).tag(apiTag)
                .execute(new FileCallback(fileDir, newFileName) {

                    @Override
                    public void onSuccess(Response<File> response) {

                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {

                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                    }
                });
    }

    public String getRequsetUrl(String request) {
        // Plain concatenation with no separator handling. A base ending in "/" plus the path
        // "user/info" gives base + "user/info", while a path that starts with "/" would produce a
        // double slash.
        return ServerAddressManager.getServerStateDomain() + request;
    }

    /**
     * 取消请求
     *
     * @param apiTag web请求标识
     */
    public void cancelTag(String apiTag) {
        // Aborts every pending or running OkGo request carrying this tag; requests under other
        // tags carry on.
        OkGo.getInstance().cancelTag(apiTag);
    }

    /**
     * 取消所有的请求
     */
    public void cancelTag() {
        // This overload takes no tag and cancels every OkGo request.
        OkGo.getInstance().cancelAll();
    }
}
