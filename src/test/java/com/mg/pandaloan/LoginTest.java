/*
 * Tests LoginActivity against the test server's SMS and captcha endpoints. Fields are filled
 * through type() and buttons found through view(), while outcomes are read from the latest
 * Robolectric toast, the button states and UserManager. The first test logs in with the code the
 * server issued, and the second checks when the SMS and login buttons are enabled and how the
 * screen reacts to failed requests. The field login is the activity the helpers act on, so it must
 * be reassigned whenever a new LoginActivity starts.
 */
package com.mg.pandaloan;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.pandaloan.modular.login.LoginActivity;
import com.mg.pandaloan.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    private LoginActivity login;

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private View view(int id) {
        return login.findViewById(id);
    }

    private void waitForToast(String text) {
        // Polls because the toast appears only after the network callback runs.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** SMS code from the server, a wrong code toasts the server's message, the right one saves the user and opens Main. */
    @Test
    public void loginWithSmsCode() {
        login = start(LoginActivity.class, new Intent());
        type(R.id.etPhoneNumber, "13800138000");
        view(R.id.tvGetSMS).performClick();
        TextView getSms = (TextView) view(R.id.tvGetSMS);
        // Once the countdown starts, the button text ends with the resend string and the button
        // stays disabled while it runs.
        waitFor(() -> getSms.getText().toString().endsWith(login.getString(R.string.txt_bind_resend)));
        assertFalse(getSms.isEnabled());
        String code = server().smsCode("13800138000");
        assertNotNull(code);

        // Builds a code that differs from the real one only in its first character, turning a
        // leading '9' into '0' and anything else into '9', so the later try with the real code can
        // still pass.
        type(R.id.etSmsCode, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        view(R.id.btLogin).performClick();
        waitForToast("短信验证码错误");
        assertFalse(UserManager.ins().isLogin());

        type(R.id.etSmsCode, code);
        view(R.id.btLogin).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertTrue(UserManager.ins().isLogin());
        assertEquals("1", UserManager.ins().getUserId());
        assertEquals("13800138000", UserManager.ins().getLoginUser().getPhone());
        assertEquals("13800138000", UserManager.ins().getLoginPhoneNumber());
    }

    /** The SMS button rule, failed SMS requests, the captcha row after a failed login, a failed captcha. */
    @Test
    public void loginScreenRules() throws Exception {
        login = start(LoginActivity.class, new Intent());
        View getSms = view(R.id.tvGetSMS), btLogin = view(R.id.btLogin);
        type(R.id.etPhoneNumber, "1380013800");
        assertFalse(getSms.isEnabled());
        type(R.id.etPhoneNumber, "23800138000");
        assertFalse(getSms.isEnabled());
        // Eleven characters with a trailing space pass the button's enable check, so it is the
        // server's format check that rejects the number; after that toast the button is enabled
        // again.
        type(R.id.etPhoneNumber, "1380013800 ");
        assertTrue(getSms.isEnabled());
        getSms.performClick();
        assertFalse(getSms.isEnabled());
        waitForToast("手机号码格式不正确");
        assertTrue(getSms.isEnabled());

        assertEquals(View.GONE, view(R.id.llVerificationCode).getVisibility());
        type(R.id.etSmsCode, "123456");
        assertTrue(btLogin.isEnabled());
        btLogin.performClick();
        waitForToast("短信验证码错误");

        // The restarted activity shows the captcha row, so the failed login's state carries into
        // it; login is reassigned so the helpers act on the new screen.
        login = start(LoginActivity.class, new Intent());
        assertEquals(View.VISIBLE, view(R.id.llVerificationCode).getVisibility());
        waitFor(() -> ((ImageView) view(R.id.ivVerificationCode)).getDrawable() != null);
        type(R.id.etPhoneNumber, "13800138000");
        type(R.id.etSmsCode, "123456");
        // While the captcha row is shown, login stays disabled until the captcha field has text
        // too.
        assertFalse(view(R.id.btLogin).isEnabled());
        type(R.id.etVerificationCode, "ABCD");
        type(R.id.etSmsCode, "1234567");
        assertTrue(view(R.id.btLogin).isEnabled());

        // While the empty-answering server is up, the SMS request fails with the network toast and
        // the button is enabled again; once it is stopped, the captcha image request fails with
        // its own toast.
        HttpServer empty = answerEmpty();
        view(R.id.tvGetSMS).performClick();
        waitForToast("你的网络不好，请稍后再试!");
        assertTrue(view(R.id.tvGetSMS).isEnabled());
        empty.stop(0);
        view(R.id.ivVerificationCode).performClick();
        waitForToast("验证码请求失败请稍后再试！");
    }
}
