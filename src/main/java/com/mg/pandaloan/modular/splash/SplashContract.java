package com.mg.pandaloan.modular.splash;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;
import com.mg.pandaloan.server.bean.VersionBean;

import java.util.List;

/**
 * Contract between the splash screen and its presenter.
 */
public interface SplashContract {

    interface View extends BaseView<Presenter> {
        /**
         * Gets null when there is no version data; otherwise the list that the view reads at index
         * 0.
         */
        void setUpdateAndShelteringLayerInfo(List<VersionBean> versionBeanList);
    }

    interface Presenter extends BasePresenter {
        void getVersionAndShelteringLayerInfo(String packageName, int platform, String channelId, int versionCode);

        void loadUserInfo();

        void loadNavigationTags();
    }

}
