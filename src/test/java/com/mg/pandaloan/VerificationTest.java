/*
 * Tests the identity verification web page. submit() opens the page through ViewGT and builds it
 * with an ActivityController kept in a field. It then calls verifyIdentity on the JavaScript
 * bridge registered on the page's WebView. The server's answer decides the outcome. One kind of
 * answer opens the category-3 loan list and reloads the saved user with the new name; the other
 * only shows a toast. close() runs both between submits and after each test.
 */
package com.mg.pandaloan;

import android.content.Intent;
import android.webkit.WebView;

import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.modular.verification.VerificationPersonInfoWebActivity;
import com.mg.pandaloan.ui.view.BaseWebView;
import com.mg.pandaloan.util.ViewGT;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerificationTest extends AppTest {

    private ActivityController<VerificationPersonInfoWebActivity> controller;
    private VerificationPersonInfoWebActivity page;

    /** Opens the verification page and submits its form through the page's JavaScript bridge (on its own thread). */
    private void submit(String name, String idNo) throws InterruptedException {
        ViewGT.gotoVerificationWebActivity(AppInit.application,
                "http://127.0.0.1:" + server().port() + "/panda_loan/verify.html", false, "实名认证");
        // The previous page is destroyed before the next one is built, so only one page is live at
        // a time.
        close();
        controller = Robolectric.buildActivity(VerificationPersonInfoWebActivity.class,
                shadowOf(AppInit.application).getNextStartedActivity()).setup();
        page = controller.get();
        // The bridge object is the one the page registered on its WebView under
        // BaseWebView.JS_NAME.
        BaseWebView.JsBridge js = (BaseWebView.JsBridge) shadowOf((WebView) page.findViewById(R.id.webview))
                .getJavascriptInterface(BaseWebView.JS_NAME);
        // A WebView calls its JavaScript interfaces off the main thread, so the call runs on its
        // own thread. join only waits for the call to return, not for the request, so the results
        // are waited for later.
        Thread jsThread = new Thread(() -> js.verifyIdentity(name, idNo, "本科", "信用卡", "上班族"));
        jsThread.start();
        jsThread.join();
    }

    /** The page leaves the event bus. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private void opensCreditCardList() {
        Intent next = nextScreen(page);
        assertEquals(ListLoanActivity.class.getName(), next.getComponent().getClassName());
        // The list opens with category typeId 3.
        assertEquals(3, next.getIntExtra("typeId", 0));
        assertTrue(page.isFinishing());
    }

    /** 201 -> the saved user is reloaded with the name and the category-3 list opens. */
    @Test
    public void verifiedUserOpensCreditCardList() throws Exception {
        login("2", "13912345678");
        submit("李四", "440304198506120035");
        opensCreditCardList();
        // The name arrives when the user is reloaded, so the test waits for it; the phone and id
        // must stay as login() set them.
        waitFor(() -> "李四".equals(UserManager.ins().getLoginUser().getName()));
        assertEquals("13912345678", UserManager.ins().getLoginUser().getPhone());
        assertEquals("2", UserManager.ins().getLoginUser().getId());
    }

    /** 409 (already verified) goes on like 201; 401 (bad id) only toasts. */
    @Test
    public void alreadyVerifiedGoesOnAndRejectedToasts() throws Exception {
        login("1", "13800138000");
        submit("王小明", "110101199003078515");
        opensCreditCardList();
        waitFor(() -> "王小明".equals(UserManager.ins().getLoginUser().getName()));

        // A second user logs in, and that user's submit is rejected.
        login("2", "13912345678");
        submit("李四", "440304198506120036");
        waitFor(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a rejection no screen is started, the page stays open, and the user's name stays
        // null.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertNull(UserManager.ins().getLoginUser().getName());
    }
}
