/*
 * Checks the register form. A device id ending in an odd digit makes open() land on
 * RegisterActivity. Each invalid account and password pair is refused with its own toast and
 * creates no account. The agreement link opens WebActivity on GameSdk.agreementUrl. A valid
 * password then registers the account and reports onLogin(0) with the server's user id.
 */
package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.veldezo.zendanix.sdk.game.*;
import com.veldezo.zendanix.sdk.game.activity.WebActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void oddImeiOpensItEachCheckToastsTheAgreementOpensAValidPairRegistersAndLogsIn() throws Exception {
        // an odd last IMEI digit opens the register form first
        shadowOf((TelephonyManager) game.activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86000001");
        RegisterActivity activity = open(game);
        View screen = root(activity);
        // Each row holds an account, a password and the toast expected for them; the last row
        // leaves "hero001" in the account field for the final registration.
        String[][] refused = {{"", "", "请输入帐号"}, {"hero001", "", "请输入密码"},
                {"ab12", "pass01", "请输入6-20位由字母或数字组成的账号"}, {"1abcdef", "pass01", "账号首位必须为字母"},
                {"hero001", "pass_01", "密码不能包含特殊字符"},
                {"hero001", "pa1", "请输入6-20位由字母或数字组成的密码"}};
        for (String[] pair : refused) {
            type(screen, "edit-account", pair[0]);
            type(screen, "edit-password", pair[1]);
            Thread.sleep(1000); // taps within a second of the last are ignored
            tap(screen, "btn-register");
            assertEquals(pair[0] + "/" + pair[1], pair[2], toast());
        }
        // No refused pair may reach the server, not even the rows whose account is valid.
        assertNull(game.server.login.account("hero001"));

        // The link is tapped only after GameSdk.agreementUrl is set, so the loaded URL can be
        // compared with it.
        game.await(() -> GameSdk.agreementUrl != null);
        tap(screen, "《示例用户协议》");
        WebView page = (WebView) find(root(started(activity, WebActivity.class)), WebView.class);
        assertEquals(GameSdk.agreementUrl, shadowOf(page).getLastLoadedUrl());

        // Only the password changes here; the pause keeps this tap from being ignored after the
        // previous one.
        type(screen, "edit-password", "pass01");
        Thread.sleep(1000);
        tap(screen, "btn-register");
        game.awaitCallback("onLogin(0)");
        assertEquals(game.server.login.account("hero001").userId, game.lastLogin.getUserId());
    }
}
