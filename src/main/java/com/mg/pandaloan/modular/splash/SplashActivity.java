/*
 * Runs the launch screen. initData logs a start event, then has SplashPresenter load user info and
 * tabs and request version data. The request uses a fixed package name, the platform id, the
 * channel id and the installed version code. The answer arrives in
 * setUpdateAndShelteringLayerInfo, which either shows an UpdateDialog for a newer version or calls
 * handleIntent directly. handleIntent posts the shared runnable on a lazily created Handler after
 * AppKey.DELAY_TIME, and the runnable opens the main or the login screen, depending on login
 * state, then finishes. Back removes the pending runnable, and onResume posts it again once the
 * flag for a download has been set.
 */
package com.mg.pandaloan.modular.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.develop.baselibrary.util.ChannelUtil;
import com.develop.baselibrary.util.PackageUtil;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.server.bean.VersionBean;
import com.mg.pandaloan.ui.dialog.UpdateDialog;
import com.mg.pandaloan.util.PhoneInfoUtil;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.List;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    private boolean isFirst = true;
    /**
     * Set only when the user leaves to download a non-forced update; it is never cleared, so every
     * later onResume calls handleIntent.
     */
    private boolean isPauseForUpdate = false;
    private SplashContract.Presenter mPresenter;

    /**
     * Created on first use by getUIHandler; it carries the delayed navigation runnable.
     */
    Handler mUIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        StatisticsUtil.addEvent(AppKey.EVENT_SPALSH);
        isFirst = UserManager.ins().getIsFirst();
        // The presenter constructor calls setPresenter back on this view, which ignores it, so
        // mPresenter is assigned here instead.
        mPresenter = new SplashPresenter(this);
        mPresenter.loadUserInfo();
        mPresenter.loadNavigationTags();
        String packageName = "com.pazy.goodloaneveryday";
        int platform = AppKey.PLATFORM_ID;
        String channelId = ChannelUtil.getMetaData(this, "");
        int versionCode = PackageUtil.getVersionCode(this);
        // The reply comes back through setUpdateAndShelteringLayerInfo, which decides when
        // navigation starts.
        mPresenter.getVersionAndShelteringLayerInfo(packageName, platform, channelId, versionCode);
        PhoneInfoUtil.getUuid(this);
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {

    }

    @Override
    public void onClick(View view) {

    }

    private void handleIntent() {
        // Posting is skipped when isActivityExist reports the activity gone.
        if (isActivityExist(this)) {
            getUIHandler().postDelayed(runnable, AppKey.DELAY_TIME);
        }
    }

    @Override
    public void setUpdateAndShelteringLayerInfo(List<VersionBean> versions) {
        // Null means the presenter found no usable data or the request failed, so navigation goes
        // ahead with no dialog.
        if (versions == null) {
            handleIntent();
        } else {
            // The first entry is the newest version.
            final VersionBean versionInfo = versions.get(0);
            if (versionInfo == null) {
                handleIntent();
            } else {
                // Example: a server versionCode of 12 against an installed 11 shows the dialog,
                // while 11 or lower goes straight on.
                if (versionInfo.getVersionCode() > PackageUtil.getVersionCode(this)) {
                    UpdateDialog updateDialog = new UpdateDialog(this);
                    // The dialog can't be dismissed by a touch outside it or by back, so one of
                    // its two buttons must decide what happens next.
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.setCancelable(false);
                    if (!TextUtils.isEmpty(versionInfo.getChangeLog())) {
                        updateDialog.setTextDes(versionInfo.getVersionName(), versionInfo.getChangeLog());
                    }
                    updateDialog.setButtonListener(new UpdateDialog.DialogButtonOnClickListener() {
                        @Override
                        public void onClick(View view, UpdateDialog dialog) {
                            dialog.dismiss();
                            if (!TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
                                String url = versionInfo.getDownloadUrl();
                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = "http://" + url;
                                }
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                            // On a forced update the app closes; without a download link it goes on
                            // at once; otherwise the flag makes onResume navigate when the user comes
                            // back from the download.
                            if (versionInfo.isForced()) {
                                finish();
                            } else if (TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
                                handleIntent();
                            } else {
                                isPauseForUpdate = true;
                                onPause();
                            }
                        }
                    });
                    // The close button skips the download: a forced update still finishes the
                    // activity, and any other update continues to the next screen.
                    updateDialog.setButtonCloseListener(new UpdateDialog.DialogButtonOnClickListener() {
                        @Override
                        public void onClick(View view, UpdateDialog dialog) {
                            dialog.dismiss();
                            if (versionInfo.isForced()) {
                                finish();
                            } else {
                                handleIntent();
                            }
                        }
                    });
                    if (!updateDialog.isShowing()) {
                        updateDialog.show();
                    }
                } else {
                    handleIntent();
                }
            }
        }
    }

    /**
     * One shared instance for every handleIntent post, so onBackPressed can remove it by
     * reference.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Checked again because the activity may have ended during the delay.
            if (isActivityExist(SplashActivity.this)) {
                if (UserManager.ins().isLogin()) {
                    ViewGT.gotoMainActivity(SplashActivity.this);
                } else {
                    ViewGT.gotoLoginActivity(SplashActivity.this);
                }
                // Finishing takes the splash off the back stack, so back from the next screen does
                // not return here.
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Cancels the delayed navigation so leaving with back does not open the next screen
        // afterwards.
        getUIHandler().removeCallbacks(runnable);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPauseForUpdate) {
            handleIntent();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.cancel();
    }

    /**
     * new Handler() binds to the looper of the thread that makes the first call.
     */
    Handler getUIHandler() {
        if (mUIHandler == null) {
            mUIHandler = new Handler();
        }
        return mUIHandler;
    }

}
