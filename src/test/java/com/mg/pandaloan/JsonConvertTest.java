/*
 * Exercises JsonConvert against the local test server's SMS captcha endpoint. Each call decodes
 * one response body, and the target is named in one of three ways: a Class, an anonymous
 * subclass's type argument, or an explicit Type from a Gson TypeToken. The sms helper posts a
 * phone number synchronously through OkGo's shared OkHttp client, so every conversion reads a
 * finished Response.
 */
package com.mg.pandaloan;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.mg.pandaloan.net.callback.JsonConvert;
import com.mg.pandaloan.server.result.GetSMSResult;

import org.junit.Test;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonConvertTest extends AppTest {

    private static final String UUID = "[0-9a-f-]{36}";

    /**
     * The URL is built from server().port() so it reaches whichever port the inherited test server
     * bound, and execute() blocks until the reply arrives.
     */
    private Response sms(String phone) throws Exception {
        return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server().port() + "/panda_loan/smsCaptcha")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute();
    }

    /** A response body becomes the class given, the subclass's type argument, or the type given. */
    @Test
    public void convertsIntoGivenClassOrType() throws Throwable {
        GetSMSResult result = new JsonConvert<>(GetSMSResult.class).convertResponse(sms("13912345678"));
        assertTrue(result.getObj1().getKeySMSCapt().matches(UUID));
        assertNull(result.getStatusMsg());
        // The ten-digit number fails the server's format check, so statusMsg carries the message
        // instead.
        result = new JsonConvert<GetSMSResult>() { }.convertResponse(sms("1391234567"));
        assertEquals("手机号码格式不正确", result.getStatusMsg());
        Map<String, GetSMSResult.Data> map = new JsonConvert<Map<String, GetSMSResult.Data>>(
                new TypeToken<Map<String, GetSMSResult.Data>>() { }.getType()).convertResponse(sms("13912345678"));
        assertTrue(map.get("obj1").getKeySMSCapt().matches(UUID));
        // Asking for String returns the raw body, and the regex pins its exact shape: one obj1
        // object holding a 36-character key of hex digits and dashes.
        String body = new JsonConvert<>(String.class).convertResponse(sms("13912345678"));
        assertTrue(body, body.matches("\\{\"obj1\":\\{\"keySMSCapt\":\"" + UUID + "\"}}"));
    }
}
