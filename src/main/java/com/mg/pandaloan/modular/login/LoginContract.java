/*
 * Defines the two-way contract of the login screen. The presenter takes requests for an image
 * captcha, an SMS code, a login and a user-info load. It reports results to the view through
 * paired success and failure callbacks, and the keys it returns must come back in login.
 */
package com.mg.pandaloan.modular.login;

import android.graphics.Bitmap;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;
import com.mg.pandaloan.server.result.LoginResult;

public interface LoginContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取图形验证码
         */
        void getVerificationCode();

        /**
         * 获取验证码
         */
        void getSMSCode(String phoneNumber);

        /**
         * Each key is the one returned with its captcha or SMS code, and it comes right before the
         * user's entry for that code.
         */
        void login(String phoneNumber, String imageCaptKey, String imageCapt, String smsCaptKey, String smsCapt);

        void loadUserInfo();

    }

    interface View extends BaseView<Presenter> {
        void showImageCapt(Bitmap imageCapt,String imageVerificationCodeKey);

        void getImageCaptFailed(String errorMessage);

        void loginFailed(int errorCode, String errorMessage);

        void loginSuccess(LoginResult loginResult);

        void onGetSMSSuccess(String key);

        void onGetSMSFailed(int code, String errorString);

        void showLoadingDialog();

        void hidLoadingDialog();
    }

}
