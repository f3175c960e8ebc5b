/*
 * Settings screen whose three actions run through one onClick switch. Back closes the screen.
 * Clear cache asks UserManager to clear it and confirms with a toast. Logout records a statistics
 * event and then calls UserManager.logout. start(Context) opens the screen with a plain explicit
 * intent.
 */
package com.mg.pandaloan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ToastUtil;

/**
 * 设置：清除缓存、退出登录
 */
public class SettingActivity extends BaseActivity {

    private ImageButton ib_back;
    private TextView tvTitle;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ib_back = findViewById(R.id.ib_back);
        tvTitle = findViewById(R.id.tvTitle);
        ib_back.setOnClickListener(this);
        findViewById(R.id.rlCleanCache).setOnClickListener(this);
        findViewById(R.id.rlLogout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The title comes from resources here, unlike the calculator tabs, which take theirs from
        // UserManager.
        tvTitle.setText(R.string.setting_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rlCleanCache:
                UserManager.ins().cleanCache();
                // The toast follows the call directly with no result check, so it shows whatever
                // cleanCache did.
                ToastUtil.showToast(getString(R.string.setting_clean_cache_done));
                break;
            case R.id.rlLogout:
                // The event is recorded before logout runs, because logout closes this screen
                // along with the others.
                StatisticsUtil.addEvent(AppKey.EVNET_SET_LOGOUT);
                // Clears the user and records, closes every screen and opens login.
                UserManager.ins().logout(this);
                break;
            default:
                break;
        }
    }
}
