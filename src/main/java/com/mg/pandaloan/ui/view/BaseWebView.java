/*
 * Hosts web pages in a WebView with JavaScript and DOM storage on, and reports page progress to
 * the host. The WebViewClient keeps each link the page follows inside this view and drives the
 * loading and error callbacks of onReceiveInfoListener. The WebChromeClient passes on the title
 * and icon, and JsBridge turns the page's calls into EventBus events. Both listeners are optional
 * and may be set at any time; events that arrive before a listener is set are dropped. The back
 * key walks the web history unless setInterceptBack(true) was called.
 */
package com.mg.pandaloan.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.pandaloan.event.ErrorEvent;
import com.mg.pandaloan.event.VerifyIdentityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WebView with JavaScript on. Page events go to onReceiveInfoListener; the page reaches the app
 * through the "pandaLoan" JavaScript object, whose calls are posted on EventBus.
 */
public class BaseWebView extends WebView {

    /**
     * Name of the window object the page calls; changing it breaks every page script that uses it.
     */
    public static final String JS_NAME = "pandaLoan";

    /**
     * False by default, so back first steps through web history.
     */
    private boolean interceptBack = false;
    private onReceiveInfoListener mInfoListener;
    private OnOpenUrlListener mOpenUrlListener;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links the page opens stay in this view; the host is told about them.
                if (mOpenUrlListener != null) {
                    mOpenUrlListener.onOpenUrl(url);
                }
                // Returning true after loading the URL here stops the WebView from handing the
                // link elsewhere; the open-URL listener is told before the load starts.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The null checks let the view run with no listener set; these callbacks are
                // dropped until one is set.
                if (mInfoListener != null) mInfoListener.showLoadingLayout();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mInfoListener != null) mInfoListener.hideLoadingLayout();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mInfoListener != null) {
                    // The loading layout is hidden before the error is reported, so the host gets
                    // both calls in that order.
                    mInfoListener.hideLoadingLayout();
                    mInfoListener.onReceivedError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mInfoListener != null) mInfoListener.OnReceiveTitle(title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                if (mInfoListener != null) mInfoListener.onReceiveIcon(icon);
            }
        });
        // JsBridge is registered during construction, before any URL is loaded, so its methods are
        // on the page's window from the first load.
        addJavascriptInterface(new JsBridge(), JS_NAME);
    }

    public void openUrl(String url) {
        // Null or empty URLs are ignored rather than loaded.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /**
     * true: the view leaves the back key to its activity; false: back steps through web history.
     */
    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    public void setOnReceiveInfoListener(onReceiveInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnOpenUrlListener(OnOpenUrlListener listener) {
        mOpenUrlListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when interception is off and there is a page to go back to; in
        // every other case super handles the key as a plain view would.
        if (!interceptBack && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Methods the page calls as window.pandaLoan.xxx(...); they run on the JS thread. */
    public static class JsBridge {
        @JavascriptInterface
        public void verifyIdentity(String name, String idNo, String edu, String guarantee, String profession) {
            // The five strings go to subscribers in one VerifyIdentityEvent. Subscribers using
            // EventBus's default thread mode run on this JavaScript thread, not the main thread.
            EventBus.getDefault().post(new VerifyIdentityEvent(name, idNo, edu, guarantee, profession));
        }

        @JavascriptInterface
        public void showError(String message) {
            // The page's message goes out unchanged in an ErrorEvent.
            EventBus.getDefault().post(new ErrorEvent(message));
        }
    }

    public interface OnOpenUrlListener {
        void onOpenUrl(String url);
    }

    public interface onReceiveInfoListener {
        void loadUrl(String url);

        void showLoadingDialog();

        void showLoadingLayout();

        void hideLoadingLayout();

        void onReceivedError();

        void OnReceiveTitle(String title);

        void onReceiveIcon(Bitmap icon);

        void setShareInfo(String title, String desc, String iconUrl);
    }
}
