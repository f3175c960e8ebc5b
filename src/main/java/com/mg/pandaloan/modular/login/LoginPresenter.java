/*
 * Turns the login screen's requests into API calls and maps each reply onto a View callback. Every
 * request carries the same TAG, so cancel drops all pending ones at once. Replies are JSON parsed
 * with Gson. A successful login also saves the user's id and phone and starts a user-info load
 * before the view is told.
 */
package com.mg.pandaloan.modular.login;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.develop.baselibrary.net.ImageVerificationCodeResponseCallback;
import com.develop.baselibrary.net.StringResponseCallback;
import com.develop.baselibrary.util.StringUtil;
import com.google.gson.Gson;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.bean.UserBean;
import com.mg.pandaloan.server.result.GetSMSResult;
import com.mg.pandaloan.server.result.LoginResult;

public class LoginPresenter implements LoginContract.Presenter {

    LoginContract.View loginView;
    final String TAG = "LoginPresenter";

    /**
     * Registers itself with the view on construction; the view argument must not be null.
     */
    public LoginPresenter(@NonNull LoginContract.View loginView) {
        this.loginView = loginView;
        loginView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getVerificationCode() {
        // Passes the captcha image and its key straight to the view; errors go to
        // getImageCaptFailed.
        API.ins().getVerificationCode(TAG, new ImageVerificationCodeResponseCallback() {
            @Override
            public void onResponse(Bitmap imageVerificationCode, String imageVerificationCodeKey) {
                loginView.showImageCapt(imageVerificationCode, imageVerificationCodeKey);
            }

            @Override
            public boolean onError(String errorMessage) {
                loginView.getImageCaptFailed(errorMessage);
                return false;
            }
        });
    }

    @Override
    public void getSMSCode(String phoneNumber) {
        API.ins().getSMSCode(TAG, phoneNumber, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                Gson gson = new Gson();
                GetSMSResult result = gson.fromJson(resultValue, GetSMSResult.class);
                // An empty body parses to null and is taken as a reply without payload.
                if (result == null) {
                    result = new GetSMSResult();
                }
                // A non-empty status message marks a failure and is shown as it stands. Otherwise
                // the reply counts as success only if it carries an SMS key. Example: an empty
                // status with obj1 holding a key calls onGetSMSSuccess with that key. A missing
                // obj1 reports failure with an empty message, which the view replaces with its
                // default text.
                if (!TextUtils.isEmpty(result.getStatusMsg())) {
                    loginView.onGetSMSFailed(errCode, result.getStatusMsg());
                } else {
                    if (result.getObj1() == null || StringUtil.isEmpty(result.getObj1().getKeySMSCapt())) {
                        loginView.onGetSMSFailed(errCode, result.getStatusMsg());
                    } else {
                        loginView.onGetSMSSuccess(result.getObj1().getKeySMSCapt());
                    }
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                loginView.onGetSMSFailed(status, errmsg);
            }
        });
    }

    @Override
    public void login(String phoneNumber, String imageCaptKey, String imageCapt, String smsCaptKey, String smsCapt) {
        // The dialog is hidden again in both the response callback and the error callback.
        loginView.showLoadingDialog();
        API.ins().login(TAG, phoneNumber, imageCaptKey, imageCapt, smsCaptKey, smsCapt, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                loginView.hidLoadingDialog();
                // An empty body is treated as a network failure with code -1.
                if (!TextUtils.isEmpty(resultValue)) {
                    Gson gson = new Gson();
                    LoginResult loginResult = gson.fromJson(resultValue, LoginResult.class);
                    UserBean userBean = new UserBean();
                    // User data is stored only when the reply carries obj1, but loginSuccess is
                    // called either way.
                    if (loginResult.getObj1() != null) {
                        userBean.setId(loginResult.getObj1().getId());
                        userBean.setPhone(loginResult.getObj1().getUsername());
                        UserManager.ins().saveUserInfo(userBean);
                        // Starts the server profile load only after the id and phone have been
                        // saved.
                        loadUserInfo();
                    }

                    loginView.loginSuccess(loginResult);
                } else {
                    loginView.loginFailed(-1, "网络异常，请稍后再试!");
                }

                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                loginView.hidLoadingDialog();
                loginView.loginFailed(status, errmsg);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels every request started with TAG, which covers all three API calls above.
        NetworkInterface.ins().cancelTag(TAG);
    }

    @Override
    public void loadUserInfo() {
        UserManager.ins().loadUserInfoFromServer();
    }
}
