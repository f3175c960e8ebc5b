/*
 * Defines the account screen's view, which shows or hides the user's profile, and a presenter that
 * loads that profile by user id.
 */
package com.mg.pandaloan.modular.person_center;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;
import com.mg.pandaloan.server.bean.UserBean;

public interface PersonCenterContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void updateUserInfo(UserBean userBean);

        void getUserInfoFailed();
    }

    interface Presenter extends BasePresenter {
        void loadUserInfo(String userId);
    }
}
