/*
 * Tests the push receiver by broadcasting its intents to the application. A registration broadcast
 * must store the id in UserManager. A notification-opened broadcast carries JSON whose type picks
 * the screen that opens. open() sends that broadcast and waits until the application's shadow
 * records a started activity. The first test then starts the product page and checks that the
 * server's logged visit carries the stored id.
 */
package com.mg.pandaloan;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.modular.product.ProductWebActivity;
import com.mg.pandaloan.ui.activity.MainActivity;
import com.mg.pandaloan.webview.GeneralWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    /**
     * Screens the receiver opens are read from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A notification opened with EXTRA; returns the screen it started. */
    private Intent open(String extra) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra));
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda store the intent it pops, because a lambda cannot
        // assign a local variable.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** REGISTRATION stores the id; a product notification opens the product page, whose visit carries Jpush-Id. */
    @Test
    public void registrationIdSentWithProductVisit() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8e3c"));
        // The test waits until UserManager returns the id before going on.
        waitFor(() -> "1a0018970a8e3c".equals(UserManager.ins().getJpushId()));
        String url = "http://127.0.0.1:" + server().port() + "/panda_loan/products/3.html";
        // Type 2 with typeId 3 must open ProductWebActivity with is_from_push set, and the page's
        // visit must report Pid=3.
        Intent product = open("{\"type\":2,\"typeId\":3,\"url\":\"" + url + "\",\"title\":\"闪电贷\"}");
        assertEquals(ProductWebActivity.class.getName(), product.getComponent().getClassName());
        assertTrue(product.getBooleanExtra("is_from_push", false));
        start(ProductWebActivity.class, product);
        waitFor(() -> !server().visits().isEmpty());
        String visit = server().visits().get(0);
        // The visit must contain the page URL and Pid=3, and must end with the registration id.
        assertTrue(visit, visit.contains("Request-Uri=" + url) && visit.contains("Pid=3") && visit.endsWith("Jpush-Id=1a0018970a8e3c"));
    }

    /** Routing by EXTRA type (0 Main, 1 list, 2 product, 3 web); a bad EXTRA is caught and opens nothing. */
    @Test
    public void notificationRouting() {
        // The array index equals the notification type.
        Class<?>[] screens = {MainActivity.class, ListLoanActivity.class, ProductWebActivity.class, GeneralWebActivity.class};
        for (int type = 0; type < 4; type++) {
            Intent next = open("{\"type\":" + type + ",\"typeId\":2,\"url\":\"http://127.0.0.1/a.html\",\"title\":\"T\"}");
            assertEquals(screens[type].getName(), next.getComponent().getClassName());
        }
        // A type-1 notification without a url still opens the list, with typeId 2 copied into the
        // intent's int extra.
        assertEquals(2, open("{\"type\":1,\"typeId\":2,\"title\":\"T\"}").getIntExtra("typeId", 0));
        // Malformed JSON: after the looper is idled for one second, no activity may have been
        // started.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{type:"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
