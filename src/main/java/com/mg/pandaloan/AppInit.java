/*
 * Performs one-time application startup: static initialisation resolves the external-storage
 * directories, then init() sets up the OkGo HTTP client with common headers, logging, the
 * analytics and push SDKs, a location lookup, the LitePal database and a broadcast receiver.
 * AppInit.application must be assigned before init() or any helper that reads it, because every
 * step passes it to a library. Several steps use the UserManager singleton. initOkHttp copies its
 * login and push state into request headers, while initTD and initLocationInfo write results back
 * from asynchronous callbacks. The static helpers read resources and screen metrics through the
 * same stored Application.
 */
package com.mg.pandaloan;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.develop.baselibrary.net.NetworkHost;
import com.develop.baselibrary.net.StringResponseCallback;
import com.develop.baselibrary.receiver.LSReceiver;
import com.develop.baselibrary.util.ChannelUtil;
import com.develop.baselibrary.util.PackageUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.result.TdStateResult;
import com.mg.pandaloan.util.LocationUtil;
import com.mg.pandaloan.util.PhoneInfoUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class AppInit {
    public static final String TAG = "AppInit";
    /**
     * Also controls Logger output and the SDK debug modes below; with false, the Logger adapter
     * drops every message.
     */
    public static final boolean DEBUG = false;
    public static final NetworkHost HOST = NetworkHost.PUBLISH;

    /**
     * Created lazily by ins(), which is synchronized, so concurrent first calls share one
     * instance.
     */
    private static AppInit self = null;

    public synchronized static AppInit ins() {
        if (null == self)
            self = new AppInit();
        return self;
    }

    /**
     * Static fields and the static block run in source order, so defaultRootPath has its final
     * value before defaultCache, defaultImage and defaultLog are derived from it below.
     */
    public static String mLocalExternalPath = Environment.
            getExternalStorageDirectory().getAbsolutePath();
    public static String ROOT = "com.pazy.goodloaneveryday";
    public static String defaultRootPath = mLocalExternalPath.concat("/").concat(ROOT);

    private LSReceiver mReceiver;
    private IntentFilter mFilter;

    private AppInit() {
    }

    static {
        // Makes sure the root directory exists. If an existing directory is found at the alternate
        // path, it is renamed into place, and that path is kept when the rename fails. Otherwise
        // the directory is created, and when creation fails while storage is writable the path is
        // reset to the external-root form. Any Throwable is printed and swallowed, leaving
        // defaultRootPath as last assigned.
        try {
            // A trailing slash is appended only when missing, so the File always names the
            // directory itself.
            File file = new File(defaultRootPath
                    .endsWith("/") ? defaultRootPath : defaultRootPath.concat("/"));
            if (!file.exists()) {
                String mOldPath = mLocalExternalPath.concat("/").concat(ROOT);
                File mFile = new File(mOldPath);
                if (mFile.exists()) {
                    boolean success = mFile.renameTo(file);
                    if (!success) {
                        defaultRootPath = mOldPath;
                    }
                } else {
                    if (!file.mkdirs() && AppInit.isMount()) {
                        defaultRootPath = mLocalExternalPath.concat("/").concat(ROOT);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Derived after the static block has run, e.g. a root of <external>/<ROOT> gives
     * <external>/<ROOT>/cache/.
     */
    public static String defaultCache = defaultRootPath.concat("/cache/");
    public static String defaultImage = defaultRootPath.concat("/images/");
    public static String defaultLog = defaultRootPath.concat("/logs/");

    public static String dealUrl = null;

    /**
     * Set after the first init() pass whether or not a step threw, so later calls do nothing. A
     * step that throws skips every step after it.
     */
    public static boolean mIsInit = false;
    public static Application application = null;

    /**
     * Steps run in a fixed order: HTTP client, logging, analytics, directories, push, location,
     * database, receivers. Exceptions, native link errors and missing classes are printed and
     * swallowed.
     */
    public void init() {
        synchronized (this) {
            if (!mIsInit) {
                try {
                    initOkHttp();
                    // Logger messages are emitted only when DEBUG is true.
                    Logger.addLogAdapter(new AndroidLogAdapter() {
                        @Override
                        public boolean isLoggable(int priority, String tag) {
                            return DEBUG;
                        }
                    });
                    initTD();
                    mkdirs();
                    initBitmap();
                    initUMengSDK();
                    initJPushSDK();
                    initLocationInfo();
                    initDb();
                    regReceivers();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                }
                mIsInit = true;
            }
        }
    }

    /**
     * Asks the server whether TalkingData reporting is enabled for this device, package and
     * channel. Only a response that parses with obj1 and its send flag set persists the switch and
     * starts TCAgent. Errors are ignored, so TCAgent stays uninitialised.
     */
    private void initTD() {
        String packageName = BuildConfig.APPLICATION_ID;
        String channelId = ChannelUtil.getMetaData(application, "");
        String deviceId = PhoneInfoUtil.getUuid(application);
        API.ins().getTdSwitch(TAG, deviceId, packageName, channelId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                TdStateResult result = new Gson().fromJson(resultValue, TdStateResult.class);
                // Gson returns null for null input, but the isEmpty check short-circuits first, so
                // result is never dereferenced for an empty response.
                if (!TextUtils.isEmpty(resultValue) && result.getObj1() != null &&
                        result.getObj1().isSendFlag()) {
                    TCAgent.LOG_ON = false;
                    UserManager.ins().updateTdSwtichState();
                    TCAgent.init(application);
                }

                return false;
            }

            @Override
            public void onError(int status, String errmsg) {

            }
        });
    }

    /**
     * Push debug logging follows DEBUG, and init uses the stored Application.
     */
    private void initJPushSDK() {
        JPushInterface.setDebugMode(DEBUG);
        JPushInterface.init(AppInit.application);
    }

    /**
     * The Umeng app key is read from application data under UMENG_APPKEY, and SDK logging follows
     * DEBUG.
     */
    private void initUMengSDK() {
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(true);
        UMConfigure.setLogEnabled(DEBUG);
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE,
                PackageUtil.getApplicationData(application, "UMENG_APPKEY"));
    }

    /**
     * Builds the shared OkGo client with a 3 s connect timeout, no caching and common headers. The
     * header values are read once here, from UserManager and package data as they stand when this
     * runs.
     */
    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("Http");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.ALL);               //log颜色级别，决定了log在控制台显示的颜色
        builder.connectTimeout(3_000, TimeUnit.MILLISECONDS);

        HttpHeaders commonHeader = new HttpHeaders();
        commonHeader.put("Version", String.valueOf(PackageUtil.getVersionCode(AppInit.application)));
        //**登陆用户userId**
        if (!UserManager.ins().isLogin()) {
            commonHeader.put("User-Id", "0");
        } else {
            commonHeader.put("User-Id", UserManager.ins().getUserId());
        }
        //**Jpush设备id**
        if (!TextUtils.isEmpty(UserManager.ins().getJpushId())) {
            commonHeader.put("Jpush-Id", UserManager.ins().getJpushId());
        }

        commonHeader.put("Package-Name", BuildConfig.APPLICATION_ID);
        //**Content-Type**
        commonHeader.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        //**设备id**
        commonHeader.put("Device-Id", PhoneInfoUtil.getUuid(application));
        //**渠道id**
        commonHeader.put("Channel-Id", ChannelUtil.getMetaData(application, ""));
        //**经度|纬度**
        if (!TextUtils.isEmpty(UserManager.ins().getLocationInfo())) {
            commonHeader.put("Long-lat", UserManager.ins().getLocationInfo());
        }

        // The later setRetryCount(1) replaces the earlier 0, so a failed request is retried once.
        OkGo.getInstance().init(AppInit.application)
                .setOkHttpClient(builder.build())
                .setRetryCount(0)
                .addCommonHeaders(commonHeader)                       //全局公共头
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(1);
    }

    /**
     * Registers one LSReceiver for connectivity, boot, shutdown, screen and unlock broadcasts. The
     * null check stops a second call from registering it again.
     */
    private void regReceivers() {
        if (mReceiver == null) {
            mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            mFilter.addAction(Intent.ACTION_SHUTDOWN);
            mFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mFilter.addAction(Intent.ACTION_SCREEN_ON);
            mFilter.addAction(Intent.ACTION_USER_PRESENT);
            // Maximum priority asks the system to deliver ordered broadcasts to this receiver
            // first.
            mFilter.setPriority(Integer.MAX_VALUE);
            mReceiver = new LSReceiver();

            application.registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * Each directory is created in its own try block, so a failure for one does not stop the
     * others. Existing directories are left alone.
     */
    public static void mkdirs() {
        try {
            File f = new File(AppInit.defaultImage);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File f = new File(AppInit.defaultCache);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File f = new File(AppInit.defaultLog);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initBitmap() {
    }

    private void initDb() {
        LitePal.initialize(application);
    }

    /**
     * One-shot location lookup. The first fix is stored in UserManager as "longitude|latitude",
     * e.g. 116.4 and 39.9 give "116.4|39.9". Updates stop after either a fix or a failure.
     */
    private void initLocationInfo() {
        LocationUtil locationUtil = LocationUtil.getInstance(application);
        locationUtil.startLocation(new LocationUtil.LocationListener() {
            @Override
            public void onSuccess(double longitude, double latitude) {
                UserManager.ins().updateLocationInfo(longitude + "|" + latitude);
                locationUtil.stopLocation();
            }

            @Override
            public void onFailed() {
                locationUtil.stopLocation();
            }
        });
    }

    public static String getString(int res) {
        return application.getString(res);
    }

    public static String getString(int id, Object... formatArgs) {
        return application.getResources().getString(id, formatArgs);
    }

    /**
     * Treats a writable external-storage root as mounted.
     */
    public static boolean isMount() {
        return new File(mLocalExternalPath).canWrite();
    }

    /**
     * These read the current display metrics of the stored Application, so application must be set
     * before they are called.
     */
    public static int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
        return application.getResources().getDisplayMetrics().density;
    }
}
