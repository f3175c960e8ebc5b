/*
 * Tests the splash screen's routing and update check. Without a login it opens LoginActivity;
 * after login() it opens MainActivity. The update test reads the server's private "data" map by
 * reflection and puts in a "versions" list that the test owns, so adding and clearing versions
 * changes what the server answers. nextDialog waits for a dialog that is showing and is not the
 * previous one.
 */
package com.mg.pandaloan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mg.pandaloan.modular.login.LoginActivity;
import com.mg.pandaloan.modular.splash.SplashActivity;
import com.mg.pandaloan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lenderapi.LoanApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** Logged out, the splash asks for versions, finds the one recorded not newer and opens Login after 1 s. */
    @Test
    public void splashOpensLoginWhenLoggedOut() {
        // TestApplication sets mIsInit to false before super.onCreate, so true here means the
        // app's own start set it.
        assertTrue(AppInit.mIsInit);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // No update dialog may have been shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashOpensMainWhenLoggedIn() {
        login("1", "13800138000");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    /**
     * The update check: no versions or an empty reply goes on; one newer version shows the dialog,
     * closing it or updating without a download link goes on, or quits when forced.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void splashUpdateCheck() throws Exception {
        Field data = LoanApiServer.class.getDeclaredField("data");
        data.setAccessible(true);
        List<Object> versions = new ArrayList<>();
        ((Map<String, Object>) data.get(server())).put("versions", versions);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // An unforced version with code 2 must show the dialog with its change log.
        server().addVersion(2, "1.1", "修复了一些问题", false);
        splash = start(SplashActivity.class, new Intent());
        Dialog dialog = nextDialog(null);
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tvChangeLog)).getText().toString());
        dialog.findViewById(R.id.ivClose).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // The splash is started again, and the previous dialog is passed so the wait skips the
        // closed one.
        splash = start(SplashActivity.class, new Intent());
        dialog = nextDialog(dialog);
        dialog.findViewById(R.id.tvUpdate).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        // Clearing removes version 2, so only the forced version 3 is offered.
        versions.clear();
        server().addVersion(3, "2.0", "必须更新", true);
        splash = start(SplashActivity.class, new Intent());
        nextDialog(dialog).findViewById(R.id.ivClose).performClick();
        // For a forced update, closing the dialog finishes the splash, and even after two seconds
        // of idling no screen is started.
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With an empty reply the splash must still open LoginActivity.
        answerEmpty();
        splash = start(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    private Dialog nextDialog(Dialog last) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != last
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
