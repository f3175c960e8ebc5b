/*
 * Sends product web visit logs off the calling thread and can cancel requests made under its tag.
 */
package com.mg.pandaloan.modular.product;

import android.support.annotation.NonNull;

import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;

public class ProductWebPresenter implements ProductWebContract.Presenter {
    final String TAG = "GeneralWebviewPresenter";
    ProductWebContract.View productWebView;

    public ProductWebPresenter(@NonNull ProductWebContract.View productWebView) {
        this.productWebView = productWebView;
        this.productWebView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void addLog(final String url,
                       final String pid,
                       final int isWebview,
                       final String sessionId) {
        // Each call starts a new thread that makes the API call and then ends; no result or error
        // is passed back to the view.
        new Thread() {
            @Override
            public void run() {
                API.ins().addLog(TAG, url, pid, isWebview, sessionId);
            }
        }.start();
    }

    @Override
    public void cancel() {
        // Cancels network work registered under TAG, the same tag addLog passes to the API.
        NetworkInterface.ins().cancelTag(TAG);
    }
}
