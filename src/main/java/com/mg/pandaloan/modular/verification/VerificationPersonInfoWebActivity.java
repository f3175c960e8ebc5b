/*
 * Hosts a web page for identity verification and submits what it collects. A VerifyIdentityEvent
 * delivered on the main thread becomes a presenter call, and the presenter's result either moves
 * the user on to the loan list or shows a toast. The page address and title come from the
 * launching intent. The activity owns an EventBus registration, a loading dialog and the web view,
 * and it releases all three in onDestroy. Back navigation walks the web view's history first,
 * unless the screen was opened from a push; in that case back sends the user to the main activity.
 */
package com.mg.pandaloan.modular.verification;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.develop.baselibrary.dialog.LoadingDialog;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.event.ErrorEvent;
import com.mg.pandaloan.event.VerifyIdentityEvent;
import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.ui.view.BaseWebView;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ToastUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  个人信息认证的webview界面，认证信息通过事件提交
 */
public class VerificationPersonInfoWebActivity extends BaseActivity implements BaseWebView.onReceiveInfoListener, BaseWebView.OnOpenUrlListener, VerificationPersonInfoContract.View {

    private ImageButton ib_back;
    private BaseWebView mWebView;
    private View title_bar;
    private TextView mTitleView;

    private LoadingDialog loadingDialog;
    private VerificationPersonInfoContract.Presenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_web;
    }

    @Override
    public void initView() {
        title_bar = findViewById(R.id.title_bar);
        mTitleView = findViewById(R.id.title);
        ib_back = findViewById(R.id.ib_back);
        mWebView = findViewById(R.id.webview);

        mWebView.setInterceptBack(true);
        mWebView.setOnReceiveInfoListener(this);
        mWebView.setOnOpenUrlListener(this);

        ib_back.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private String web_url = "";
    private String webTitle = "";
    @Override
    public void initData() {
        // A missing extra gives null. A null or empty title hides the title view further down.
        web_url = getIntent().getStringExtra(AppKey.WEB_URL);
        webTitle = getIntent().getStringExtra(AppKey.WEB_TITLE);
        mWebView.openUrl(web_url);
        isFromPush = getIntent().getBooleanExtra(AppKey.IS_FROM_PUSH, false);
        EventBus.getDefault().register(this);
        // The presenter's constructor calls setPresenter, which is empty here, so this assignment
        // is the only reference the activity keeps.
        mPresenter = new VerificationPersonInfoPresenter(this);
        StatisticsUtil.addEvent(AppKey.EVENT_VERIFY);
        if (!TextUtils.isEmpty(webTitle)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(webTitle);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(VerificationPersonInfoContract.Presenter presenter) {

    }

    @Override
    public void setShareInfo(String title, String desc, String imgUrl) {

    }

    @Override
    public void OnReceiveTitle(String title) {
    }

    @Override
    public void onReceiveIcon(Bitmap icon) {
    }

    @Override
    public void loadUrl(String url) {
    }

    /**
     * Reached both for a newly verified user and for one the server reports as already verified.
     * It hides the dialog, refreshes user info from the server and logs the category event. It
     * then opens ListLoanActivity with the same label and finishes, so pressing back does not
     * return to this page.
     */
    @Override
    public void onVerificationSMSSuccess(String message) {
        hidLoadingDialog();
        UserManager.ins().loadUserInfoFromServer();
        HashMap<String, String> params = new HashMap<>();
        params.put("_class_name", "用信用卡贷");
        StatisticsUtil.addEventWithParam(AppKey.EVNET_HOME_PRODUCT_CLASSIFY, params);
        ListLoanActivity.start(this, "用信用卡贷", 3, false);
        finish();
    }

    @Override
    public void onVerificationFailed(int code,String errorString) {
        hidLoadingDialog();
        ToastUtil.showToast(errorString);
    }

    @Override
    public void showLoadingDialog() {
        // Uses the non-cancellable variant so the back key cannot dismiss the dialog while the
        // request is running.
        showLoadingLayoutNotCancel();

    }

    @Override
    public void hidLoadingDialog() {
        hideLoadingLayout();
    }

    @Override
    public void onReceivedError() {
    }

    @Override
    public void onOpenUrl(String url) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent errorEvent) {
        ToastUtil.showToast(errorEvent.getMessage());
    }

    /**
     * Collects the form fields from the event plus the current user id and submits them. The
     * submit statistic is recorded right after the request starts, whatever the outcome turns out
     * to be.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyIdentityEvent(VerifyIdentityEvent event) {
        String personName = event.getName();
        String idNo = event.getIdNo();
        String eduLevel = event.getEdu();
        String guaranteeCount = event.getGuarantee();
        String strBusiness = event.getProfession();
        String userID = UserManager.ins().getUserId();
        mPresenter.verificationUser(userID, personName, idNo, eduLevel, guaranteeCount, strBusiness);
        StatisticsUtil.addEvent(AppKey.EVENT_VERIFY_SUBMIT);
    }

    @Override
    public void showLoadingLayout() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void showLoadingLayoutNotCancel() {
        if (loadingDialog != null) {
            // setCancelable(false) is never reset, so later showLoadingLayout calls also show a
            // dialog that back cannot dismiss.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingLayout() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity or holding on
        // to it.
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            // With the dialog nulled, the show and hide helpers do nothing if they are called
            // after destruction, for example by a late network callback.
            loadingDialog = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the back key through onBackPressed so the history and push rules apply. The
            // method always returns false.
            onBackPressed();
        }
        return false;
    }

    private boolean isFromPush = false;

    @Override
    public void onBackPressed() {
        // Example: if the screen was opened from a push and the page has history, back still goes
        // to the main activity, because the push check comes first.
        if (isFromPush) {
            ViewGT.gotoMainActivity(this);
        } else {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                // The back statistic is logged only when leaving the screen, not for back steps
                // inside the page.
                StatisticsUtil.addEvent(AppKey.EVENT_VERIFY_BACK);
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
