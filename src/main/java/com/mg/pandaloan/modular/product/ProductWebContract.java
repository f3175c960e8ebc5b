/*
 * Pairs a product web screen's view, which shows and hides a loading dialog, with a presenter that
 * sends a visit log carrying url, pid, a web-view flag and a session id.
 */
package com.mg.pandaloan.modular.product;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;

public interface ProductWebContract {
    interface View extends BaseView<Presenter> {
        void showLoadingDialog();

        void hidLoadingDialog();
    }

    interface Presenter extends BasePresenter {
        void addLog(String url, String pid, int isWebview, String sessionId);
    }
}
