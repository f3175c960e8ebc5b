/*
 * Keeps the logged-in user and assorted app flags, backing most of them with PreferenceHelper
 * storage so they survive restarts. The user record lives in loginUser and is mirrored to
 * preferences as Gson JSON. loadUserInfo restores it at startup, and saveUserInfo or
 * loadUserInfoFromServer replaces it. Navigation tabs are cached as raw server JSON by
 * loadTabFromServer and re-parsed by getNavigationTabs, which builds channel-dependent defaults
 * when nothing usable is cached. Location info and the tab name strings live only in memory and
 * reset on each process start.
 */
package com.mg.pandaloan;

import android.content.Context;
import android.text.TextUtils;

import com.develop.baselibrary.net.StringResponseCallback;
import com.develop.baselibrary.runtime.ActivityManager;
import com.develop.baselibrary.util.ChannelUtil;
import com.develop.baselibrary.util.FileUtils;
import com.develop.baselibrary.util.PackageUtil;
import com.google.gson.Gson;
import com.mg.pandaloan.callback.LoadUserInfoCallback;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.bean.NavigationBean;
import com.mg.pandaloan.server.bean.UserBean;
import com.mg.pandaloan.server.result.NavigationTabResult;
import com.mg.pandaloan.server.result.UserInfoResult;
import com.mg.pandaloan.util.PreferenceHelper;
import com.mg.pandaloan.util.ViewGT;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class UserManager {
    private static final String TAG = "UserManager";
    private final static String HTTP_SERVER_DOMAIN = "http_domain";
    private final static String IMAGE_SERVER_DOMAIN = "image_server_domain";
    private final static String FIRST_KEY = "isFirst";
    private final static String NEED_VERIFICATION_CODE = "needVerification";
    private final static String PHONE_KEY = "loginPhone";
    private final static String JPUSH_ID = "Jpush_id";
    private final static String KEY_USER_INFO = "key_user_info";
    public final static String TD_SWITCH = "td_switch";
    private final static String COVER_STATE_KEY = "cover_state_key";
    private final static String NAVIGATION_TAB_KEY = "naviagtion_tab";
    private final static String KEY_PHONE = "key_phone";
    /**
     * Created lazily on the first ins() call, without synchronisation.
     */
    private static UserManager mUserManager = null;
    private String recommandName;
    private String optioncalName;
    private String billName;
    private String calculatorName;
    private String calculatorRecordName;
    private String cashBookName;
    /**
     * Held in memory only and empty until updateLocationInfo is called, so getLocationInfo returns
     * an empty string rather than null by default.
     */
    private String locationInfo = "";

    private UserManager() {
    }

    public static UserManager ins() {
        if (null == mUserManager) {
            mUserManager = new UserManager();
        }
        return mUserManager;
    }

    /**
     * A user counts as logged in only when the record exists and has a non-empty id. The blank
     * UserBean stored by logout therefore counts as logged out if its id is empty.
     */
    public boolean isLogin() {
        return null != loginUser && !TextUtils.isEmpty(loginUser.getId());
    }

    /**
     * Starts as a blank bean and is replaced by loadUserInfo, saveUserInfo or the server reload.
     * It is public, so callers may read it directly.
     */
    public UserBean loginUser = new UserBean();

    /**
     * Replaces the in-memory user and persists it. Passing null stores an empty string and leaves
     * loginUser null, so getLoginUser then returns null and isLogin returns false.
     */
    public void saveUserInfo(UserBean loginInfo) {
        loginUser = loginInfo;
        if (null != loginUser) {
            String userBeanString = new Gson().toJson(loginUser);
            PreferenceHelper.ins().storeShareStringData(KEY_USER_INFO, userBeanString);
            PreferenceHelper.ins().commit();
        } else {
            PreferenceHelper.ins().storeShareStringData(KEY_USER_INFO, "");
            PreferenceHelper.ins().commit();
        }
    }

    /**
     * Fetches the profile for the current user id, which is 0 when logged out, and saves it only
     * if the response holds a client record.
     */
    public void loadUserInfoFromServer() {
        String userId = UserManager.ins().getUserId();
        API.ins().getUserInfo("", userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                if (resultValue != null) {
                    Gson gson = new Gson();
                    UserInfoResult result = gson.fromJson(resultValue, UserInfoResult.class);
                    if (result != null && result.getData() != null && result.getData().getClient() != null) {
                        // The locally known phone number is copied onto the server record before
                        // saving, so it survives the replacement.
                        String phoneNumber = UserManager.ins().getLoginUser().getPhone();
                        result.getData().getClient().setPhone(phoneNumber);
                        // The server's userId is copied into id, the field that isLogin and
                        // getUserId read.
                        result.getData().getClient().setId(result.getData().getClient().getUserId());
                        UserManager.ins().saveUserInfo(result.getData().getClient());
                    }
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {

            }
        });
    }

    /**
     * Restores the user from preferences. An empty entry leaves loginUser unchanged, a parse
     * failure is printed, and the callback runs in every case from the finally block.
     */
    public void loadUserInfo(LoadUserInfoCallback callBack) {
        try {
            String userBeanString = PreferenceHelper.ins().getStringShareData(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(userBeanString)) {
                loginUser = new Gson().fromJson(userBeanString, UserBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != callBack) {
                callBack.onComlpete();
            }
        }
    }

    /**
     * Order matters here. The user is cleared and persisted first, then the cache directory is
     * deleted and recreated and calculator records are deleted asynchronously. Only then are all
     * activities finished and the login screen opened. Failures in the file or database step are
     * printed and do not stop the navigation.
     */
    public void logout(Context context) {
        saveUserInfo(new UserBean());
        try {
            FileUtils.deleteFile(AppInit.defaultCache);
            File cacheFile = new File(AppInit.defaultCache);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            DataSupport.deleteAllAsync(CalculatorRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager.ins().finishAllActivity();
        ViewGT.gotoLoginActivity(context);
    }

    /**
     * Returns "0" for logged-out users, matching the User-Id header that AppInit sends.
     */
    public String getUserId() {
        return isLogin() ? loginUser.getId() : "0";
    }

    public UserBean getLoginUser() {
        return loginUser;
    }

    /**
     * Deletes the cache and image directories, then recreates both so later writes find them
     * present.
     */
    public void cleanCache() {
        FileUtils.deleteFile(AppInit.defaultCache);
        FileUtils.deleteFile(AppInit.defaultImage);
        try {
            File cacheFile = new File(AppInit.defaultCache);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            File images = new File(AppInit.defaultImage);
            if (!images.exists()) {
                images.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both domains default to an empty string when none has been saved.
     */
    public String getHttpServerDomain() {
        return PreferenceHelper.ins().getStringShareData(HTTP_SERVER_DOMAIN, "");
    }

    public String getImageServerDomain() {
        return PreferenceHelper.ins().getStringShareData(IMAGE_SERVER_DOMAIN, "");
    }

    public void saveHttpServerDomain(String httpServerDomain) {
        PreferenceHelper.ins().storeShareStringData(HTTP_SERVER_DOMAIN, httpServerDomain);
        PreferenceHelper.ins().commit();
    }

    public void saveImageServerDomain(String imageServerDomain) {
        PreferenceHelper.ins().storeShareStringData(IMAGE_SERVER_DOMAIN, imageServerDomain);
        PreferenceHelper.ins().commit();
    }

    /**
     * Defaults to true until updateFirstState stores false.
     */
    public boolean getIsFirst() {
        return PreferenceHelper.ins().getBooleanShareData(FIRST_KEY, true);
    }

    public void updateFirstState() {
        PreferenceHelper.ins().storeBooleanShareData(FIRST_KEY, false);
        PreferenceHelper.ins().commit();
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public long getLastNeedVerificationCodeTime() {
        return PreferenceHelper.ins().getLongShareData(NEED_VERIFICATION_CODE, 0);
    }

    public void updateNeedVerificationCodeTime(long timeStamp) {
        PreferenceHelper.ins().storeLongShareData(NEED_VERIFICATION_CODE, timeStamp);
        PreferenceHelper.ins().commit();
    }

    public void updateLocationInfo(String longLatInfo) {
        this.locationInfo = longLatInfo;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    /**
     * Uses the cached server tabs when their JSON parses with a non-null tab list. Otherwise, or
     * when that list is empty, it builds defaults from the channel id. Channel 8 or 15 gets five
     * tabs: recommend, optional, calculator, calculator record and me. Any other channel, e.g. 3,
     * gets three: calculator, calculator record and me.
     */
    public List<NavigationBean> getNavigationTabs() {
        List<NavigationBean> navigationBeans = new ArrayList<>();
        String navigationTabValues = PreferenceHelper.ins().getStringShareData(NAVIGATION_TAB_KEY, "");
        if (!TextUtils.isEmpty(navigationTabValues)) {
            NavigationTabResult navigationTabResult = new Gson().fromJson(navigationTabValues, NavigationTabResult.class);
            if (navigationTabResult != null && navigationTabResult.getData() != null && navigationTabResult.getData().getTabs() != null) {
                navigationBeans = navigationTabResult.getData().getTabs();
            }
        }
        if (navigationBeans.size() == 0) {
            // The channel metadata must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            int channelIdInt = Integer.valueOf(ChannelUtil.getMetaData(AppInit.application.getApplicationContext(), ""));
            if (channelIdInt == 8 || channelIdInt == 15){
                for (int i = 0; i < 5; i++) {
                    NavigationBean navigationBean = new NavigationBean();
                    if (i == 0) {
                        navigationBean.setId(AppKey.TAB_RECOMMAND);
                    } else if (i == 1) {
                        navigationBean.setId(AppKey.TAB_OPTIONAL);
                    } else if (i == 2) {
                        navigationBean.setId(AppKey.TAB_CALCULATOR);
                    } else if (i == 3) {
                        navigationBean.setId(AppKey.TAB_CALCULATOR_RECORD);
                    } else if (i == 4) {
                        navigationBean.setId(AppKey.TAB_ME);
                    }
                    navigationBeans.add(navigationBean);
                }
                }
             else {
                for (int i = 0; i < 3; i++) {
                    NavigationBean navigationBean = new NavigationBean();
                    if (i == 0) {
                        navigationBean.setId(AppKey.TAB_CALCULATOR);
                    } else if (i == 1) {
                        navigationBean.setId(AppKey.TAB_CALCULATOR_RECORD);
                    } else if (i == 2) {
                        navigationBean.setId(AppKey.TAB_ME);
                    }
                    navigationBeans.add(navigationBean);
                }
            }

        }
        return navigationBeans;
    }

    public String getServerNavigationTabValues() {
        return PreferenceHelper.ins().getStringShareData(NAVIGATION_TAB_KEY, "");
    }

    public void updateNavigationTabValues(String navigationTabInfo) {
        PreferenceHelper.ins().storeShareStringData(NAVIGATION_TAB_KEY, navigationTabInfo);
        PreferenceHelper.ins().commit();
    }

    /**
     * Requests tabs for this package, channel and version code. The raw JSON is cached only when
     * it parses with a non-null tab list, so getNavigationTabs can re-parse it later. Errors leave
     * the previous cache in place.
     */
    public void loadTabFromServer(String flag) {
        String packageName = BuildConfig.APPLICATION_ID;
        int versionCode = PackageUtil.getVersionCode(AppInit.application);
        String channelId = ChannelUtil.getMetaData(AppInit.application, "");
        API.ins().getNavigationTab(flag, packageName, channelId, versionCode, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int status, String errmsg, int id, boolean fromcache) {
                if (resultValue != null) {
                    NavigationTabResult navigationTabResult = new Gson().fromJson(resultValue, NavigationTabResult.class);
                    if (navigationTabResult != null && navigationTabResult.getData() != null && navigationTabResult.getData().getTabs() != null) {
                        updateNavigationTabValues(resultValue);
                    }
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {

            }
        });
    }

    /**
     * Defaults to false, and within this class updateTdSwtichState only ever sets it to true.
     */
    public boolean getTdSwtichState() {
        return PreferenceHelper.ins().getBooleanShareData(TD_SWITCH, false);
    }

    public void updateTdSwtichState() {
        PreferenceHelper.ins().storeBooleanShareData(TD_SWITCH, true);
        PreferenceHelper.ins().commit();
    }

    /**
     * Stored under its own key, separate from the phone field of the user record.
     */
    public String getLoginPhoneNumber() {
        return PreferenceHelper.ins().getStringShareData(PHONE_KEY, "");
    }

    public String getJpushId() {
        return PreferenceHelper.ins().getStringShareData(JPUSH_ID, "");
    }

    /**
     * Committed straight away, like every other PreferenceHelper-backed setter here.
     */
    public void updateJpushId(String jPushId) {
        PreferenceHelper.ins().storeShareStringData(JPUSH_ID, jPushId);
        PreferenceHelper.ins().commit();
    }

    public void updateLoginPhoneNumber(String phoneNumber) {
        PreferenceHelper.ins().storeShareStringData(PHONE_KEY, phoneNumber);
        PreferenceHelper.ins().commit();
    }

    /**
     * The tab name fields are held in memory only and are null until set.
     */
    public String getRecommandName() {
        return recommandName;
    }

    public void setRecommandName(String recommandName) {
        this.recommandName = recommandName;
    }

    public String getOptioncalName() {
        return optioncalName;
    }

    public void setOptioncalName(String optioncalName) {
        this.optioncalName = optioncalName;
    }

    public String getCashBookName() {
        return cashBookName;
    }

    public void setCashBookName(String cashBookName) {
        this.cashBookName = cashBookName;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getCalculatorName() {
        return calculatorName;
    }

    public void setCalculatorName(String calculatorName) {
        this.calculatorName = calculatorName;
    }

    public String getCalculatorRecordName() {
        return calculatorRecordName;
    }

    public void setCalculatorRecordName(String calculatorRecordName) {
        this.calculatorRecordName = calculatorRecordName;
    }
}
