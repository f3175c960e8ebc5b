package com.mg.pandaloan.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.develop.baselibrary.dialog.LoadingDialog;
import com.develop.baselibrary.runtime.ActivityManager;

/**
 * Common parent of the screens: sets the layout, registers with ActivityManager and runs
 * initView() then initData(). Subclasses handle their clicks in onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, where window features such as requestWindowFeature must be
        // set.
        onBeforeSetContentLayout();
        // 0 means the subclass sets its own layout (SplashActivity).
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Matched by removeActivity in onDestroy.
        ActivityManager.ins().addActivity(this);
        initView();
        initData();
    }

    protected void onBeforeSetContentLayout() {
    }

    protected int getLayoutId() {
        return 0;
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * The dialog is created once and reused. It is shown only while this activity is neither
     * finishing nor destroyed, because its window can no longer take a dialog.
     */
    public void showLoadingDialog(int textRes) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog shows a spinner only; the text is its (accessibility) title.
        loadingDialog.setTitle(textRes);
        if (isActivityExist(this) && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isActivityExist(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so its window is not leaked.
        hideLoadingDialog();
        ActivityManager.ins().removeActivity(this);
        super.onDestroy();
    }
}
