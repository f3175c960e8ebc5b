/*
 * Sends the user's identity details to the server and turns the reply code into view callbacks.
 * The loading state is shown before the request starts, and the view is told the outcome when the
 * reply arrives.
 */
package com.mg.pandaloan.modular.verification;

import android.support.annotation.NonNull;

import com.develop.baselibrary.net.StringResponseCallback;
import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;

public class VerificationPersonInfoPresenter implements VerificationPersonInfoContract.Presenter{

    final String TAG = "GeneralWebviewPresenter";

    VerificationPersonInfoContract.View verificationView;

    /**
     * Registers itself with the view at once through setPresenter, so the view must be fully
     * usable before this constructor runs.
     */
    public VerificationPersonInfoPresenter(@NonNull VerificationPersonInfoContract.View view) {
        this.verificationView = view;
        verificationView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void verificationUser(String userID, String name, String idNo, String eduLevel, String guaranteeCount, String strBusiness) {
        verificationView.showLoadingDialog();
        API.ins().verificationUserInfo(TAG, userID, name, idNo,eduLevel, guaranteeCount,strBusiness, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errorMsg, int id, boolean isFromCache) {
                // Codes 201 and 409 both go to the success callback with different fixed messages,
                // and 401 goes to the failure callback. Any other code reaches neither callback,
                // so the view hears nothing about that reply.
                if (errCode == 201) {
                    verificationView.onVerificationSMSSuccess("验证成功");
                }else if(errCode ==401){
                    verificationView.onVerificationFailed(errCode,"验证失败");
                }else if(errCode ==409){
                    verificationView.onVerificationSMSSuccess("该用户已认证");
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                // Transport-level errors pass the status and message straight through to the view.
                verificationView.onVerificationFailed(status,errmsg);

            }
        });
    }

    @Override
    public void cancel() {
        // Cancels requests filed under the same TAG string that verificationUser hands to the API
        // call.
        NetworkInterface.ins().cancelTag(TAG);
    }
}
