/*
 * Checks the shared request layer, API and NetworkInterface over OkGo, end to end against the test
 * server. Result records what a StringResponseCallback receives, and userInfo sends one
 * client-info query and returns the headers the server saw. The tests cover the common headers,
 * the logged-in user id, how a 403 is delivered, cancelling by tag, and the location header after
 * a simulated fix. Callbacks arrive asynchronously, so each test polls the finished flag set in
 * onFinish.
 */
package com.mg.pandaloan;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.develop.baselibrary.net.StringResponseCallback;
import com.lzy.okgo.OkGo;
import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.util.LocationUtil;
import com.mg.pandaloan.util.PhoneInfoUtil;
import com.sun.net.httpserver.Headers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTest {

    /** What a request's callback received. */
    static class Result extends StringResponseCallback {
        /**
         * Written by the callbacks and read by the polling test; finished is the only signal
         * waitFor relies on.
         */
        String body, error;
        int status;
        boolean finished;

        @Override
        public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean fromCache) {
            // Only the body is kept, and errCode, errMsg, id and fromCache are ignored.
            body = resultValue;
            return false;
        }

        @Override
        public void onError(int status, String errmsg) {
            this.status = status;
            error = errmsg;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /** Asks the server for user 1's client info under tag and returns the headers it received. */
    private Headers userInfo(String tag) {
        Result r = new Result();
        API.ins().getUserInfo(tag, "1", r);
        waitFor(() -> r.finished);
        assertTrue(r.body, r.body.contains("王小明"));
        // The server keeps headers per path, so asking for the GraphQL path returns this request's
        // headers.
        return server().lastHeaders(API.GET_GRAPHQL_SCHEME);
    }

    /** The common headers and the request's own reach the server (logged out: User-Id 0). */
    @Test
    public void headersReachServer() {
        UserManager.ins().updateJpushId("jp-42");
        Headers h = userInfo("NetworkTest");
        assertEquals("1", h.getFirst("Version"));
        assertEquals("0", h.getFirst("User-Id"));
        assertEquals("jp-42", h.getFirst("Jpush-Id"));
        assertEquals("com.pazy.goodloaneveryday", h.getFirst("Package-Name"));
        assertEquals(PhoneInfoUtil.getUuid(RuntimeEnvironment.getApplication()), h.getFirst("Device-Id"));
        assertEquals("8", h.getFirst("Channel-Id"));
        // Request-Uri carries the full URL with the server's bound port. Long-lat is absent
        // because no location fix exists in this test.
        assertEquals("http://127.0.0.1:" + server().port() + "/panda_loan/graphql/query", h.getFirst("Request-Uri"));
        assertNull(h.getFirst("Long-lat"));
    }

    /** A 403 reaches onError with the body's statusMsg; a logged-in user's requests carry its id; a signed request is sent too. */
    @Test
    public void forbiddenAndLoggedInUserId() {
        Result r = new Result();
        // The five-digit phone makes the server answer 403. onError gets the status and the body's
        // statusMsg, while onStringResponse is never called, so body stays null.
        API.ins().getSMSCode("NetworkTest", "12345", r);
        waitFor(() -> r.finished);
        assertEquals(403, r.status);
        assertEquals("手机号码格式不正确", r.error);
        assertNull(r.body);

        login("7", "13800138000");
        assertEquals("7", userInfo("NetworkTest").getFirst("User-Id"));

        HashMap<String, Object> query = new HashMap<>();
        query.put("query", "{client (userId:1){ name }}");
        Result signed = new Result();
        // The final true asks for a signed request, and the server must still answer it with the
        // client data.
        NetworkInterface.ins().connected(API.GET_GRAPHQL_SCHEME, "NetworkTest", query, signed, true);
        waitFor(() -> signed.finished);
        assertTrue(signed.body, signed.body.contains("王小明"));
    }

    /** A request cancelled by its tag gets no callback; others go on. */
    @Test
    public void cancelByTag() {
        Result cancelled = new Result(), other = new Result();
        API.ins().getUserInfo("cancelled", "1", cancelled);
        // The cancel comes right after enqueueing, before any reply, so the cancelled call never
        // reaches its callbacks, not even onFinish.
        NetworkInterface.ins().cancelTag("cancelled");
        API.ins().getUserInfo("other", "1", other);
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waiting for the other callback and an empty dispatcher, then idling, gives the cancelled
        // call every chance to report before the test asserts it did not.
        waitFor(() -> other.finished && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        CalculatorTest.idle();
        assertTrue(other.body.contains("王小明"));
        assertFalse(cancelled.finished);
        assertNull(cancelled.body);
    }

    /** With location allowed, the start's location fix is sent as Long-lat (longitude|latitude). */
    @Test
    public void locationFixSentAsLongLat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location helper is a process singleton: drop the one an earlier test's app made.
        Field instance = LocationUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clearing mIsInit lets init() run again now that the permission is granted, so a new
        // location helper is created.
        AppInit.mIsInit = false;
        AppInit.ins().init();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(113.93);
        fix.setLatitude(22.54);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the simulated fix before the request is built, so 113.93 and 22.54
        // arrive as "113.93|22.54".
        CalculatorTest.idle();
        assertEquals("113.93|22.54", userInfo("NetworkTest").getFirst("Long-lat"));
    }
}
