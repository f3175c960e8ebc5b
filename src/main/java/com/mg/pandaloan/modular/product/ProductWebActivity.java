/*
 * Shows a product's web page in an in-app web view under a title bar and logs one visit through
 * ProductWebPresenter when it opens. initView wires the web view's callbacks and the back button;
 * initData reads the URL, product id, name and push flag from the intent, sends the log, then
 * loads the URL. The title is the product name, falling back to the page's own title. Back, from
 * the button or the key, always goes through onBackPressed: to the main screen when opened from a
 * push, otherwise back in web history, and only then closing the screen.
 */
package com.mg.pandaloan.modular.product;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.develop.baselibrary.dialog.LoadingDialog;
import com.mg.pandaloan.R;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.ui.view.BaseWebView;
import com.mg.pandaloan.util.ViewGT;

import java.util.UUID;

/**
 * 产品详情的webview，打开时记录一次访问
 */
public class ProductWebActivity extends BaseActivity implements BaseWebView.onReceiveInfoListener,
        BaseWebView.OnOpenUrlListener, ProductWebContract.View {

    private ImageButton ib_back;
    private BaseWebView mWebView;
    private TextView mTitleView;
    private View title_bar;

    private String web_url = "";
    private String pid = "";
    private String productName = "";
    private boolean isFromPush = false;

    /**
     * This dialog is separate from BaseActivity's own loading dialog. The presenter's show and
     * hide calls reach this one through showLoadingLayout and hideLoadingLayout.
     */
    private LoadingDialog loadingDialog;
    private ProductWebContract.Presenter mPresenter;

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
        // Back is routed through onBackPressed, not consumed by the web view.
        mWebView.setInterceptBack(true);
        mWebView.setOnReceiveInfoListener(this);
        mWebView.setOnOpenUrlListener(this);
        ib_back.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        // Extra keys as written by ViewGT.gotoProductDetailWebActivity.
        web_url = getIntent().getStringExtra(AppKey.WEB_URL);
        // A missing string extra comes back null. A null productName leaves the layout's title in
        // place until OnReceiveTitle supplies the page title.
        pid = getIntent().getStringExtra(AppKey.PID);
        productName = getIntent().getStringExtra(AppKey.PRODUCT_NAME);
        isFromPush = getIntent().getBooleanExtra(AppKey.IS_FROM_PUSH, false);
        if (!TextUtils.isEmpty(productName)) {
            mTitleView.setText(productName);
        }
        title_bar.setVisibility(View.VISIBLE);
        mPresenter = new ProductWebPresenter(this);
        // One session id per opened product page; isWebview 1 marks the in-app page.
        mPresenter.addLog(web_url, pid, 1, UUID.randomUUID().toString());
        // The visit is logged before openUrl is called, whether or not the page then loads.
        mWebView.openUrl(web_url);
    }

    @Override
    public void setPresenter(ProductWebContract.Presenter presenter) {
    }

    @Override
    public void showLoadingDialog() {
        // Both pairs of dialog methods in the contract end in the same local loadingDialog.
        showLoadingLayout();
    }

    @Override
    public void hidLoadingDialog() {
        hideLoadingLayout();
    }

    @Override
    public void showLoadingLayout() {
        // onDestroy nulls the dialog, so a callback that arrives after destroy does nothing.
        if (loadingDialog != null) {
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
    public void loadUrl(String url) {
    }

    @Override
    public void onOpenUrl(String url) {
    }

    @Override
    public void onReceivedError() {
    }

    @Override
    public void OnReceiveTitle(String title) {
        // The product name stays as title; the page's title is used only without one.
        if (TextUtils.isEmpty(productName)) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onReceiveIcon(Bitmap icon) {
    }

    @Override
    public void setShareInfo(String title, String desc, String iconUrl) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default handling, which would finish the screen,
        // does not run and onBackPressed decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // From a push, back goes to the main screen, as on the other web screens.
        if (isFromPush) {
            // This case is checked first, so when the screen was opened from a push, web history
            // and the default back are both skipped.
            ViewGT.gotoMainActivity(this);
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy hides BaseActivity's own dialog and removes the screen from
        // ActivityManager. This screen's dialog and web view are released after it.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
