/*
 * Backs the splash screen. The version request goes through API, and each of its outcomes ends in
 * one call to setUpdateAndShelteringLayerInfo on the view, with either the parsed version list or
 * null. loadUserInfo loads the user through UserManager and, once that completes, refreshes from
 * the server only for a logged-in user. loadNavigationTags asks UserManager for tabs. The
 * constructor registers itself with the view through setPresenter.
 */
package com.mg.pandaloan.modular.splash;

import android.support.annotation.NonNull;

import com.develop.baselibrary.net.StringResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.callback.LoadUserInfoCallback;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.result.VersionInfoResult;

public class SplashPresenter implements SplashContract.Presenter {

    /**
     * Passed as the request tag to API and UserManager.
     */
    final String TAG = "SplashPresenter";
    SplashContract.View splashView;

    public SplashPresenter(@NonNull SplashContract.View splashView) {
        this.splashView = splashView;
        splashView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getVersionAndShelteringLayerInfo(String packageName, int platform, String channelId, final int versionCode) {
        API.ins().getVersionAndShelteringLayerInfo(TAG, packageName, platform, channelId, versionCode, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean fromCache) {
                // An empty body parses to null and a malformed one throws; both count as no data.
                VersionInfoResult result = null;
                try {
                    result = new Gson().fromJson(resultValue, VersionInfoResult.class);
                } catch (JsonSyntaxException e) {
                    // result stays null
                }
                // Each level is checked because any of them can be absent in the parsed JSON; an
                // empty list still goes to the view as it is.
                if (result != null && result.getData() != null && result.getData().getVersions() != null) {
                    splashView.setUpdateAndShelteringLayerInfo(result.getData().getVersions());
                } else {
                    splashView.setUpdateAndShelteringLayerInfo(null);
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                // A failed request is reported as no data, so the view still moves on.
                splashView.setUpdateAndShelteringLayerInfo(null);
            }
        });
    }

    @Override
    public void cancel() {
    }

    @Override
    public void loadUserInfo() {
        UserManager.ins().loadUserInfo(new LoadUserInfoCallback() {
            @Override
            public void onComlpete() {
                // The server refresh runs only when the local load left the user logged in;
                // otherwise no request is made.
                if (UserManager.ins().isLogin()) {
                    UserManager.ins().loadUserInfoFromServer();
                }
            }
        });
    }

    @Override
    public void loadNavigationTags() {
        UserManager.ins().loadTabFromServer(TAG);
    }
}
