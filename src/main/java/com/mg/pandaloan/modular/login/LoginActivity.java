/*
 * Runs the phone-number login screen. The user enters a phone number, requests an SMS code, may
 * have to solve an image captcha, and submits all three to the presenter. The activity creates
 * LoginPresenter in initData and passes clicks to it. The presenter answers through the
 * LoginContract.View methods below with captcha images, SMS keys and login outcomes, and the keys
 * from those answers are kept in fields and sent back with the login request. A failed login
 * stores the current time, so opening the screen again on the same day shows the captcha row from
 * the start.
 */
package com.mg.pandaloan.modular.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.develop.baselibrary.util.TimeUtil;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.server.result.LoginResult;
import com.mg.pandaloan.util.SoftKeyboardUtil;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ToastUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    private EditText etPhoneNumber;
    private EditText etVerificationCode;
    private ImageView ivVerificationCode;
    private EditText etSmsCode;
    private TextView tvGetSMS;
    private Button btLogin;
    private TextView tvAgreement;
    private LoginContract.Presenter mPresenter;
    /**
     * True from a successful SMS request until the countdown finishes or a failure resets it.
     * onClick checks it so a second request cannot start while the countdown runs, even if the
     * phone watcher has re-enabled the button.
     */
    private boolean isTiming = false;
    private CountDownTimer timer;
    /**
     * Holds the keys returned with the latest image captcha and SMS code. Both stay empty until
     * the presenter reports one, and login sends whatever they hold.
     */
    private String imageVerificationCodeKey = "";
    private String smsKey = "";
    private LinearLayout llVerificationCode;
    private View vVerificationCode;
    /**
     * Counts the image captcha requests made from this screen. A captcha tap logs the value before
     * its own request adds one, so the first tap after the row appeared on opening logs 1.
     */
    int getVerificationCodeCount = 0;
    private boolean switchState = true;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView() {
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        etVerificationCode = findViewById(R.id.etVerificationCode);
        ivVerificationCode = findViewById(R.id.ivVerificationCode);
        llVerificationCode = findViewById(R.id.llVerificationCode);
        vVerificationCode = findViewById(R.id.vVerificationCode);
        etSmsCode = findViewById(R.id.etSmsCode);
        tvGetSMS = findViewById(R.id.tvGetSMS);
        btLogin = findViewById(R.id.btLogin);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvGetSMS.setOnClickListener(this);
        ivVerificationCode.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(new PhoneEditChangeListener());
        etSmsCode.addTextChangedListener(new MyEditChangeListener());
        // Runs for AppKey.VERTIFY_SECONDS seconds and ticks once per second; only onGetSMSSuccess
        // starts it.
        timer = new CountDownTimer(AppKey.VERTIFY_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows 59 in front of the resend
                // text.
                tvGetSMS.setText((millisUntilFinished / 1000) + getString(R.string.txt_bind_resend));
            }

            @Override
            public void onFinish() {
                // Clears the guard and re-enables the button so the user can request another code.
                isTiming = false;
                tvGetSMS.setText(getString(R.string.get_sms_mark));
                tvGetSMS.setEnabled(true);
            }
        };
    }

    /**
     * Used when the screen opens after a failed login today. It fetches a captcha and reveals its
     * row, which also makes updateBtn require a captcha entry.
     */
    private void showVerificationCodeView() {
        mPresenter.getVerificationCode();
        getVerificationCodeCount++;
        vVerificationCode.setVisibility(View.VISIBLE);
        llVerificationCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        StatisticsUtil.addEvent(AppKey.EVNET_LOGIN);
        mPresenter = new LoginPresenter(this);
        long lastNeedVerificationCodeTime = UserManager.ins().getLastNeedVerificationCodeTime();
        // Example: a failure time stored this morning makes a reopening this afternoon show the
        // captcha row at once. A time from yesterday, or zero when none is stored, keeps the row
        // hidden.
        if (lastNeedVerificationCodeTime > 0 && TimeUtil.isInSameDay(lastNeedVerificationCodeTime, System.currentTimeMillis())) {
            showVerificationCodeView();
        }
        switchState =getIntent().getBooleanExtra("switch",true);
        String phoneNumber = UserManager.ins().getLoginPhoneNumber();
        // Prefills the number saved by the last successful login and puts the cursor after it.
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.setText(phoneNumber);
            etPhoneNumber.setSelection(phoneNumber.length());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused, for example on leaving for the
        // agreement page or the main screen.
        if (etPhoneNumber != null) {
            SoftKeyboardUtil.hideSoftKeyboard(etPhoneNumber);
        }
    }

    @Override
    public void getImageCaptFailed(String errorMessage) {
        // The presenter's error message is ignored and a fixed message is shown instead.
        ToastUtil.showToast("验证码请求失败请稍后再试！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLogin:
                StatisticsUtil.addEvent(AppKey.EVNET_LOGIN_SUBMIT);
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                String verificationCode = etVerificationCode.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                // Sends the trimmed inputs with the stored keys. The keys can still be empty if no
                // captcha or SMS code was fetched.
                mPresenter.login(phoneNumber, imageVerificationCodeKey, verificationCode, smsKey, smsCode);
                break;
            case R.id.ivVerificationCode:
                HashMap<String, String> param = new HashMap<>();
                param.put("_count", "" + getVerificationCodeCount);
                StatisticsUtil.addEventWithParam(AppKey.EVNET_LOGIN_OBTAIN_CODE, param);
                showImageVerificationCode();
                break;
            case R.id.tvAgreement:
                StatisticsUtil.addEvent(AppKey.EVNET_LOGIN_OPEN_PROTOCOL);
                ViewGT.gotoGeneralWebActivityWithTitle(this, "http://www.agreement-host.example:83#/agreement", getString(R.string.userAgreement));
                break;
            case R.id.tvGetSMS:
                StatisticsUtil.addEvent(AppKey.EVNET_LOGIN_OBTAIN_SMS);
                // The button is disabled before the request and stays disabled until
                // onGetSMSFailed or the timer's onFinish re-enables it.
                if (!isTiming) {
                    tvGetSMS.setEnabled(false);
                    String number = etPhoneNumber.getText().toString().trim();
                    mPresenter.getSMSCode(number);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Enables the SMS button only for an entry that starts with 1 and is exactly 11 characters
     * long. The empty check uses trimmed text, but the prefix and length checks use the raw text.
     * Example: 11 characters starting with 1 enable it, while 10 characters or a leading 2 disable
     * it.
     */
    private void updateSendSmsBtn() {
        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
            String phone = etPhoneNumber.getText().toString();
            if (phone.startsWith("1") && phone.length() == 11) {
                tvGetSMS.setEnabled(true);
            } else {
                tvGetSMS.setEnabled(false);
            }
        } else {
            tvGetSMS.setEnabled(false);
        }
    }

    /**
     * Checks the login button again after every SMS code edit.
     */
    private class MyEditChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateBtn();
        }
    }

    /**
     * 更新登录按钮状态
     */
    private void updateBtn() {
        // Login needs a phone number and an SMS code. While the captcha row is visible, the
        // captcha text is needed as well. Example: with the phone and SMS code filled but the
        // captcha empty, the button is disabled only if the row is showing.
        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())
                && !TextUtils.isEmpty(etSmsCode.getText().toString().trim())) {
            if (llVerificationCode.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
                    btLogin.setEnabled(true);
                } else {
                    btLogin.setEnabled(false);
                }
            } else {
                btLogin.setEnabled(true);
            }
        } else {
            btLogin.setEnabled(false);
        }
    }

    /**
     * Checks the SMS button again after every phone number edit. This can enable the button during
     * a countdown, which is why onClick also checks isTiming.
     */
    private class PhoneEditChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendSmsBtn();
        }
    }

    /**
     * Left empty: the presenter's constructor calls this, but the activity keeps the presenter
     * through the assignment in initData.
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }

    /**
     * 显示验证码
     */
    private void showImageVerificationCode() {
        //显示图形验证码
        mPresenter.getVerificationCode();
        // Only refreshes the image. Unlike showVerificationCodeView, it leaves the row's
        // visibility unchanged.
        getVerificationCodeCount++;
    }

    @Override
    public void showImageCapt(Bitmap imageCapt, String imageVerificationCodeKey) {
        // The new key replaces the old one, so login is sent with the key of the image now on
        // screen.
        ivVerificationCode.setImageBitmap(imageCapt);
        this.imageVerificationCodeKey = imageVerificationCodeKey;
    }

    @Override
    public void loginFailed(int errorCode, String errorMessage) {
        ToastUtil.showToast(errorMessage);
        // Stores the failure time. initData compares it with the current day to decide whether the
        // captcha row shows on the next opening.
        UserManager.ins().updateNeedVerificationCodeTime(System.currentTimeMillis());
    }

    @Override
    public void loginSuccess(LoginResult loginResult) {
        // Saves the number as typed, untrimmed, so initData can prefill it next time. finish
        // removes this screen so Back does not return to it.
        UserManager.ins().updateLoginPhoneNumber(etPhoneNumber.getText().toString());
        ViewGT.gotoMainActivity(this);
        finish();
    }

    @Override
    public void onGetSMSSuccess(String key) {
        smsKey = key;
        // Starts the countdown; tvGetSMS stays disabled from the click until onFinish.
        isTiming = true;
        timer.start();
    }

    @Override
    public void onGetSMSFailed(int code, String errorString) {
        if (!TextUtils.isEmpty(errorString)) {
            ToastUtil.showToast(errorString);
        } else {
            // An empty message arrives, for example, when the reply has neither an SMS key nor a
            // status message.
            ToastUtil.showToast("你的网络不好，请稍后再试!");
        }
        isTiming = false;
        tvGetSMS.setEnabled(true);
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(R.string.loading);
    }

    @Override
    public void hidLoadingDialog() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown only while it runs, so no later tick writes to views of the
        // destroyed screen.
        if (timer != null && isTiming) {
            timer.cancel();
        }
        // Drops the presenter's pending network requests before releasing it.
        mPresenter.cancel();
        mPresenter = null;
    }
}
