package com.mg.pandaloan;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mg.pandaloan.modular.product.ProductWebActivity;
import com.mg.pandaloan.ui.activity.MainActivity;
import com.mg.pandaloan.util.ViewGT;
import com.mg.pandaloan.webview.GeneralWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTest {

    private String page(int id) {
        return "http://127.0.0.1:" + server().port() + "/panda_loan/products/" + id + ".html";
    }

    /**
     * ViewGT starts from the application context, so its shadow holds the intent.
     */
    private Intent opened() {
        return shadowOf(AppInit.application).getNextStartedActivity();
    }

    /** The product page opens the URL under the product's name and logs the visit with its headers. */
    @Test
    public void productPageLogsVisit() {
        login("1", "13800138000");
        ViewGT.gotoProductDetailWebActivity(AppInit.application, page(4), "4", "卡卡贷", false);
        ProductWebActivity product = start(ProductWebActivity.class, opened());
        assertEquals("卡卡贷", ((TextView) product.findViewById(R.id.title)).getText().toString());
        assertEquals(page(4), shadowOf((WebView) product.findViewById(R.id.webview)).getLastLoadedUrl());
        waitFor(() -> !server().visits().isEmpty());
        // Dots are escaped to match literally. Sid must be 36 hex digits or dashes, and User-Id 1
        // comes from the login.
        assertTrue(server().visits().get(0), server().visits().get(0).matches("visit Request-Uri=" + page(4).replace(".", "\\.")
                + " Pid=4 Sid=[0-9a-f-]{36} Is-Webview=1 User-Id=1"));
    }

    /** The web page shows the intent's title, else the page's; back steps through history, from a push to Main. */
    @Test
    public void generalWebPageTitleAndBack() {
        ViewGT.gotoGeneralWebActivityWithTitle(AppInit.application, page(1), "用户协议");
        GeneralWebActivity web = start(GeneralWebActivity.class, opened());
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(page(1), shadow.getLastLoadedUrl());
        // The page reports its own title, but the intent's title must win.
        shadow.getWebChromeClient().onReceivedTitle(view, "速借宝");
        TextView title = web.findViewById(R.id.title);
        assertEquals("用户协议", title.getText().toString());

        // (the shadow loads nothing and keeps no history of its own: the pages are put in it)
        shadow.pushEntryToHistory(page(1));
        // a link the page opens stays in the view; back returns to the first page, then closes
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, page(2));
        assertEquals(page(2), shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(page(2));
        web.onBackPressed();
        // The first back goes back once in history and keeps the page open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        // With no history left, back closes the page.
        assertTrue(web.isFinishing());

        ViewGT.gotoGeneralWebActivity(AppInit.application, page(1));
        // is_from_push is added by hand; without an intent title, the page's own title is shown.
        Intent push = opened().putExtra("is_from_push", true);
        web = start(GeneralWebActivity.class, push);
        view = web.findViewById(R.id.webview);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "速借宝");
        assertEquals("速借宝", ((TextView) web.findViewById(R.id.title)).getText().toString());
        web.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextScreen(web).getComponent().getClassName());
    }
}
