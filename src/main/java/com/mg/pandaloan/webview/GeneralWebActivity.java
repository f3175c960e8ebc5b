/*
 * Screen that shows one URL in a BaseWebView, taking the URL, an optional fixed title and a
 * push-origin flag from the launching Intent. The web view reports titles and loading state back
 * through listener callbacks, which fill the title bar and show or hide a loading dialog. Back,
 * from the key or the title-bar button, steps through web history, or goes to the main screen when
 * the page was opened from a push.
 */
package com.mg.pandaloan.webview;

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

/**
 *
 * 通用的webview
 *
 **/

public class GeneralWebActivity extends BaseActivity implements BaseWebView.onReceiveInfoListener, BaseWebView.OnOpenUrlListener{

    private static final String TAG = "GeneralWebView";

    private ImageButton ib_back;
    private BaseWebView mWebView;
    private TextView mTitleView;
    private View title_bar;

    private String web_url="";
    private String webTitle="";

    /**
     * Set from the Intent in initData; when true, back always leads to the main screen rather than
     * web history.
     */
    private boolean isFromPush = false;

    private LoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_web;
    }


    @Override
    public void initView() {
        title_bar=findViewById(R.id.title_bar);
        mTitleView=findViewById(R.id.title);
        ib_back=findViewById(R.id.ib_back);

        mWebView = findViewById(R.id.webview);
        mWebView.setInterceptBack(true);//拦截返回键
        mWebView.setOnReceiveInfoListener(this);
        mWebView.setOnOpenUrlListener(this);
        ib_back.setOnClickListener(this);

        loadingDialog=new LoadingDialog(this);
        // The dialog can't be dismissed by tapping outside it, so it stays up until
        // hideLoadingLayout or onDestroy.
        loadingDialog.setCanceledOnTouchOutside(false);
    }



    @Override
    public void initData() {
        // Depends on initView having already found mWebView. The push flag is read after the load
        // starts, which is fine because only onBackPressed uses it.
        web_url=getIntent().getStringExtra(AppKey.WEB_URL);
        webTitle=getIntent().getStringExtra(AppKey.WEB_TITLE);
        mWebView.openUrl(web_url);
        isFromPush=getIntent().getBooleanExtra(AppKey.IS_FROM_PUSH,false);
    }


    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void showLoadingDialog() {
        showLoadingLayout();
    }

    @Override
    public void onOpenUrl(String url) {

    }

    @Override
    public void showLoadingLayout() {
        if(loadingDialog!=null){
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingLayout() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnReceiveTitle(String title) {
        // A title given by the launcher takes priority over the page's own title; the title bar is
        // made visible only once a title arrives.
        if(!TextUtils.isEmpty(webTitle)){
            mTitleView.setText(webTitle);
        }else{
            mTitleView.setText(title);
        }
        title_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveIcon(Bitmap bm) {

    }

    @Override
    public void setShareInfo(String title, String desc, String iconUrl) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog and drops the reference, so later loading callbacks find it null and
        // do nothing.
        if(loadingDialog!=null){
            loadingDialog.cancel();
            loadingDialog=null;
        }
        if(mWebView!=null){
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here directly, once per press (not on key repeats), not left to the
        // default key dispatch; it returns false so the event still reaches other handlers.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            if (event.getRepeatCount() == 0) {
                onBackPressed();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Example: opened from a push with three pages of history, back still jumps to the main
        // screen. Otherwise it goes back one page, and finishes only when no history remains or
        // the web view is missing.
        if (isFromPush){
            ViewGT.gotoMainActivity(this);
        }else{
            if(mWebView!=null){
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }
                else{
                    super.onBackPressed();
                }
            }else{
                super.onBackPressed();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
