/*
 * Drives phone-code login through the GameHarness rule. A ten-digit number is refused with a toast
 * before any code is sent. An eleven-digit number gets a code that the harness server records. A
 * wrong code leaves the SDK with no user, and the recorded code logs in as the server's account
 * for that phone.
 */
package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;

import android.view.View;

import com.veldezo.zendanix.sdk.game.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void theCodeIsSentAWrongOneShowsTheMessageTheRightOneLogsIn() {
        View screen = root(open(game));
        tap(screen, "text-phone-register");
        type(screen, "edit-phone", "1380013800");
        tap(screen, "btn-send-code");
        // The first number has only ten digits, so sending is refused locally and the test can
        // assert the toast at once without waiting.
        assertEquals("请输入11位的手机号", toast());
        type(screen, "edit-phone", "13800138000");
        tap(screen, "btn-send-code");
        game.await(() -> "短信已发送".equals(toast()));
        String code = game.server.login.smsCode("13800138000");

        // The wrong code is picked to differ from whatever the server issued, so a server that
        // happened to send 000000 still gets a mismatch with 111111.
        type(screen, "edit-code", code.equals("000000") ? "111111" : "000000");
        tap(screen, "btn-phone-login");
        game.await(() -> "验证码错误".equals(toast()));
        assertNull(GameSdk.getInstance(game.activity).getUserInfo());

        type(screen, "edit-code", code);
        tap(screen, "btn-phone-login");
        game.awaitCallback("onLogin(0)");
        assertEquals(game.server.login.byMobile("13800138000").userId, game.lastLogin.getUserId());
        assertEquals("13800138000", GameSdk.getInstance(game.activity).getUserInfo().getPhone());
    }
}
