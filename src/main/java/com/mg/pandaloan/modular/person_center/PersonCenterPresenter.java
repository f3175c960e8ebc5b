/*
 * Fetches the user's profile from the server for the account screen and hands it to the view. The
 * constructor registers itself with the view. loadUserInfo parses the JSON reply with Gson, merges
 * it with the cached login user and saves it through UserManager before updating the view. cancel
 * drops requests made under TAG.
 */
package com.mg.pandaloan.modular.person_center;

import android.support.annotation.NonNull;

import com.develop.baselibrary.net.StringResponseCallback;
import com.google.gson.Gson;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.result.UserInfoResult;

public class PersonCenterPresenter implements PersonCenterContract.Presenter {
    /**
     * Passed with each request so that cancel can drop exactly the requests this presenter
     * started.
     */
    final String TAG = "PersonCenterPresenter";
    PersonCenterContract.View personCenterView;

    public PersonCenterPresenter(@NonNull PersonCenterContract.View personCenterView) {
        this.personCenterView = personCenterView;
        this.personCenterView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadUserInfo(final String userId) {
        API.ins().getUserInfo(TAG, userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(final String resultValue, final int errCode, final String errMsg, final int id, final boolean formCache) {
                // A null body calls neither view method, so the screen keeps whatever it showed
                // before.
                if (resultValue != null) {
                    UserInfoResult result = new Gson().fromJson(resultValue, UserInfoResult.class);
                    if (result != null && result.getData() != null) {
                        if (result.getData().getClient() != null) {
                            // The server's client record takes its phone from the cached login
                            // user and its id from its own userId before saving, so the saved copy
                            // keeps the phone. This assumes a login user is cached.
                            final String phoneNumber = UserManager.ins().getLoginUser().getPhone();
                            result.getData().getClient().setPhone(phoneNumber);
                            result.getData().getClient().setId(result.getData().getClient().getUserId());
                            UserManager.ins().saveUserInfo(result.getData().getClient());

                            personCenterView.updateUserInfo(result.getData().getClient());
                        } else {
                            // A reply with data but no client counts as a failure, just like a
                            // reply with no data.
                            personCenterView.getUserInfoFailed();
                        }
                    } else {
                        personCenterView.getUserInfoFailed();
                    }
                }
                return false;
            }

            @Override
            public void onError(final int status, final String errmsg) {
                // Network or server errors hide the name row through the same failure path.
                personCenterView.getUserInfoFailed();
            }
        });
    }

    @Override
    public void cancel() {
        NetworkInterface.ins().cancelTag(TAG);
    }
}
