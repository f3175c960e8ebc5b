package com.mg.pandaloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mg.pandaloan.server.bean.UserBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lenderapi.LoanApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as the manifest joins it, against the lender's API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public abstract class AppTest {

    /**
     * The server is kept on TestApplication so a test can replace it and server() then returns the
     * new one.
     */
    protected LoanApiServer server() {
        return TestApplication.server;
    }

    /** Stops the API stand-in and answers every request on its port with 200 and an empty body. */
    protected HttpServer answerEmpty() throws IOException {
        // The port is reused so the app's base URL still reaches this server.
        int port = server().port();
        server().stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        return empty;
    }

    /** Lets the main looper and OkGo's threads run until cond holds (at most 10 s). */
    protected void waitFor(BooleanSupplier cond) {
        // 500 rounds of 20 ms, about 10 s in all, before the assertion fails.
        for (int i = 0; !cond.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            // This advances the paused main looper's clock so delayed posts run. The sleep gives
            // OkGo's threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the activity started, waiting for it. */
    protected Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        // The array lets the lambda hand out the intent it found.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void login(String id, String phone) {
        UserBean user = new UserBean();
        user.setId(id);
        user.setPhone(phone);
        UserManager.ins().saveUserInfo(user);
    }
}
