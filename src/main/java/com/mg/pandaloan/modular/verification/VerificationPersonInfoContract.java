/*
 * Pairs a view and a presenter for submitting personal identity details. The view can show or hide
 * a loading state, and it receives either a success message or a failure code with text.
 */
package com.mg.pandaloan.modular.verification;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;

public interface VerificationPersonInfoContract {

    interface View extends BaseView<Presenter> {
        void onVerificationSMSSuccess(String message);
        void onVerificationFailed(int code,String errorString);
        void showLoadingDialog();
        void hidLoadingDialog();
    }
    interface Presenter extends BasePresenter {

        void verificationUser(String userID, String name, String idNo, String eduLevel, String guaranteeCount, String strBusiness);
    }
}
