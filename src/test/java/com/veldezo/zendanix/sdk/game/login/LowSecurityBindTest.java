/*
 * Checks the phone-binding dialog shown after an account with no phone logs in. When the device's
 * gateway phone is available, finishing the binding binds it without an SMS code and closes the
 * dialog. When it is not, a toast shows and OtherActivity's SMS certification page starts. A
 * second game activity must get its own dialog.
 */
package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import backend.LoginEndpoints;
import backend.LoginEndpoints.Account;

import com.veldezo.zendanix.sdk.game.*;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LowSecurityBindTest {

    @Rule
    public GameHarness game = new GameHarness();

    /** Logs in on the screen, then taps the bind button of the dialog that opens, which it returns. */
    private View logIn(Account account) {
        // Clears the callbacks so awaitCallback waits for this login's onLogin(0), not an earlier
        // one.
        game.callbacks.clear();
        View screen = root(open(game));
        type(screen, "edit-account", account.loginAccount);
        type(screen, "edit-password", account.password);
        tap(screen, "btn-login");
        game.awaitCallback("onLogin(0)");
        // root(null) is the latest dialog, here the bind prompt opened after the login.
        View dialog = root(null);
        tap(dialog, "btn-bind-phone");
        return dialog;
    }

    @Test
    public void theGatewayPhoneIsBoundWithoutACodeElseTheSmsBindOpens() throws Exception {
        Account account = game.server.login.addAccount("hero001", "pass01");
        View dialog = logIn(account);
        // The fake server derives the gateway phone from the device id, so the test computes the
        // number it expects.
        String phone = LoginEndpoints.devicePhone(GameSdk.getInstance(game.activity).getDeviceId());
        game.await(() -> find(dialog, "btn-finish-binding") != null);
        tap(dialog, "btn-finish-binding");
        game.await(() -> "手机绑定成功".equals(toast()));
        assertEquals(phone, account.mobile);
        assertEquals(phone, GameSdk.getInstance(game.activity).getUserInfo().getPhone());
        assertFalse(dialog.isAttachedToWindow());

        // With the gateway off, the second account takes the SMS path.
        game.server.login.gatewayAvailable = false;
        logIn(game.server.login.addAccount("hero002", "pass02"));
        game.await(() -> "手机号获取失败，请用短信验证绑定手机".equals(toast()));
        assertEquals(OtherActivity.CERTIFICATION_PHONE_TYPE,
                started(game.activity, OtherActivity.class).getIntent().getStringExtra(OtherActivity.TYPE));
    }

    @Test
    public void aNewGameScreenGetsItsOwnBindDialog() throws Exception {
        logIn(game.server.login.addAccount("hero003", "pass03")); // its dialog stays with the first screen
        // Replaces the harness activity, so the next open and login run on a new game screen.
        game.activity = Robolectric.buildActivity(Activity.class).setup().get();
        View dialog = logIn(game.server.login.addAccount("hero004", "pass04"));
        // The dialog's views must belong to the new activity, not to the first one, whose dialog
        // stays where it was.
        assertSame(game.activity, find(dialog, "btn-bind-phone").getContext());
    }
}
