package com.mg.pandaloan;

import android.content.Intent;

import com.mg.pandaloan.modular.login.LoginActivity;
import com.mg.pandaloan.modular.splash.SplashActivity;
import com.mg.pandaloan.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /** J1: logged out, the splash asks for versions, finds none newer and opens Login after 1 s. */
    @Test
    public void splashOpensLoginWhenLoggedOut() {
        assertTrue(AppInit.mIsInit);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainWhenLoggedIn() {
        login("1", "13800138000");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
