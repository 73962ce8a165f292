/*
 * Drives the login screen against one fake server account. Closing the screen is reported through
 * the game callbacks. A wrong password shows the server's message and logs nobody in. The right
 * password logs in, fills the login info given to the game and finishes the screen.
 */
package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;

import android.view.View;

import backend.LoginEndpoints.Account;

import com.veldezo.zendanix.sdk.game.*;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void closingTellsTheGameAWrongPasswordShowsTheMessageTheRightOneLogsIn() {
        Account account = game.server.login.addAccount("hero001", "secret01");
        tap(root(open(game)), "image-close");
        // After the close image is tapped, the callbacks read the init result, then the 203 that
        // open waits for, then 201.
        assertEquals("[onInit(0), onLogin(203), onLogin(201)]", game.callbacks.toString());

        RegisterActivity activity = open(game);
        View screen = root(activity);
        type(screen, "edit-account", "hero001");
        type(screen, "edit-password", "secret02");
        tap(screen, "btn-login");
        game.await(() -> "密码错误".equals(toast()));
        assertNull(GameSdk.getInstance(activity).getUserInfo());

        type(screen, "edit-password", "secret01");
        tap(screen, "btn-login");
        game.awaitCallback("onLogin(0)");
        // The game receives the server's user id, open id and session id, while the SDK keeps the
        // account name as typed.
        assertEquals(account.userId, game.lastLogin.getUserId());
        assertEquals(account.openId, game.lastLogin.getUserAccount());
        assertEquals(account.sessionId, game.lastLogin.getTokenInfo());
        assertEquals("hero001", GameSdk.getInstance(activity).getUserInfo().getLoginAccount());
        assertTrue(activity.isFinishing());
    }
}
