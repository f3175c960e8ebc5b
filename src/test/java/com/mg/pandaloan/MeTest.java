/*
 * Covers the fifth tab of MainActivity and SettingActivity for a logged-in user. me() logs in and
 * returns that tab's view, click() taps a row and checks the newest toast, and user() builds
 * UserBean instances through Gson. The tests check how the phone number and name are masked and
 * which rows open other screens. They also check that clearing the cache empties the folders, and
 * that logging out clears the user, opens LoginActivity and empties the stored calculator records.
 */
package com.mg.pandaloan;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.modular.login.LoginActivity;
import com.mg.pandaloan.modular.person_center.PersonCenterFragment;
import com.mg.pandaloan.server.bean.UserBean;
import com.mg.pandaloan.ui.activity.MainActivity;
import com.mg.pandaloan.ui.activity.SettingActivity;
import com.mg.pandaloan.webview.GeneralWebActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.Dispatcher;

import static com.mg.pandaloan.CalculatorTest.tab;
import static com.mg.pandaloan.CalculatorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeTest extends AppTest {

    private View me(String id, String phone) {
        login(id, phone);
        return tab(start(MainActivity.class, new Intent()), 4).getView();
    }

    /**
     * The toast is read right after the click, so these rows must toast synchronously, with no
     * network round trip in between.
     */
    private void click(View v, int id, String toast) {
        v.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Masked phone, the name fetched from the server (none cached), toasts, about page and settings. */
    @Test
    public void meTabShowsUserAndOpensPages() {
        View v = me("1", "13800138000");
        // The mask keeps the first four and last four digits and stars the middle three, so
        // 13800138000 becomes 1380****8000.
        assertEquals("1380****8000", text(v, R.id.tvPhoneNumber));
        // The name arrives from the server after the tab opens, hence the polling. The shown form
        // keeps the first and last characters, while UserManager stores the full name.
        waitFor(() -> "王*明".equals(text(v, R.id.tvUserName)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.llUserName).getVisibility());
        assertEquals("王小明", UserManager.ins().getLoginUser().getName());
        click(v, R.id.rlBankCard, "你还没有绑定银行卡");
        click(v, R.id.rlAuthentication, "你已经进行实名认证了");

        v.findViewById(R.id.rlAbout).performClick();
        Intent about = nextScreen((MainActivity) v.getContext());
        assertEquals(GeneralWebActivity.class.getName(), about.getComponent().getClassName());
        String url = about.getStringExtra("web_url");
        assertTrue(url, url.startsWith("http://www.app-site.example:83/#/about?version=")
                && url.endsWith("&packageName=com.pazy.goodloaneveryday&channelId=8&versionCode=" + BuildConfig.VERSION_CODE));
        v.findViewById(R.id.rlSetting).performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen((MainActivity) v.getContext()).getComponent().getClassName());
    }

    /** Masks: phone 1381****5678; a user the server knows no name of hides the name row; 2-letter and longer names; no cached user. */
    @Test
    public void meMasks() {
        View v = me("2", "13812345678");
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // User 2 has no name on the server, so there is no text to wait for; instead the test
        // waits for OkGo to have no calls left and then idles, so the row state reflects the
        // finished reply.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        CalculatorTest.idle();
        assertEquals("1381****5678", text(v, R.id.tvPhoneNumber));
        assertEquals(View.GONE, v.findViewById(R.id.llUserName).getVisibility());
        click(v, R.id.rlAuthentication, "你还未进行实名认证");

        PersonCenterFragment me = (PersonCenterFragment) ((MainActivity) v.getContext())
                .getSupportFragmentManager().findFragmentByTag("4");
        // With a two-letter name only the first letter stays, so AB shows as A*; with four letters
        // both ends stay, so ABCD shows as A**D.
        me.updateUserInfo(user("AB"));
        assertEquals("1391****5678", text(v, R.id.tvPhoneNumber));
        assertEquals("A*", text(v, R.id.tvUserName));
        assertEquals(View.VISIBLE, v.findViewById(R.id.llUserName).getVisibility());
        me.updateUserInfo(user("ABCD"));
        assertEquals("A**D", text(v, R.id.tvUserName));

        // With no saved user, the authentication row still answers with the not-verified toast.
        UserManager.ins().saveUserInfo(null);
        click(v, R.id.rlAuthentication, "你还未进行实名认证");
    }

    /** A user of phone 13912345678 with the name, filled by Gson as the app fills it. */
    private static UserBean user(String name) {
        // The name is inserted into the JSON as is, so callers pass plain letters.
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"phone\":\"13912345678\"}", UserBean.class);
    }

    /** Clean cache empties the cache folders; log out clears the user, deletes the records, opens Login. */
    @Test
    public void settingsCleanCacheAndLogout() throws Exception {
        login("1", "13800138000");
        CalculatorRecord r = new CalculatorRecord();
        r.setLoanType(1);
        r.save();
        // One single-byte file is placed in each of the default cache and image folders, so that
        // clearing the cache has something to delete.
        File cached = new File(AppInit.defaultCache, "a.tmp"), image = new File(AppInit.defaultImage, "b.png");
        Files.write(cached.toPath(), new byte[]{1});
        Files.write(image.toPath(), new byte[]{1});

        SettingActivity settings = start(SettingActivity.class, new Intent());
        click(settings.findViewById(android.R.id.content), R.id.rlCleanCache, "缓存已清除");
        assertFalse(cached.exists() || image.exists());
        // The folders themselves must remain; only their contents go.
        assertTrue(new File(AppInit.defaultCache).isDirectory() && new File(AppInit.defaultImage).isDirectory());

        settings.findViewById(R.id.rlLogout).performClick();
        assertFalse(UserManager.ins().isLogin());
        // Reloading the user info after logout still finds no login and an id of "0", so logout
        // cleared the stored user and not just the one in memory.
        UserManager.ins().loadUserInfo(null);
        assertFalse(UserManager.ins().isLogin());
        assertEquals("0", UserManager.ins().getUserId());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        // The records vanish only later, so the LitePal query is polled until it comes back empty.
        waitFor(() -> DataSupport.order("time").find(CalculatorRecord.class).isEmpty());
    }
}
