/*
 * Checks that the account used on the device is copied to the server at init and brought back
 * after local storage is cleared, as on a new install. The login stores the account, each
 * prepareInit syncs it, clearing StringCacheUtil removes the local copy, and the next init
 * restores it. The login screen then opens with the account and password filled in.
 */
package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;

import android.view.View;

import com.veldezo.zendanix.sdk.game.*;
import com.veldezo.zendanix.sdk.game.login.store.AccountStore;

import mobi.zendanix.tj.util.StringCacheUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void theAccountUsedIsKeptOnTheServerAndFillsTheNextLoginOnANewInstall() {
        game.server.login.addAccount("hero001", "pass01");
        View screen = root(open(game));
        type(screen, "edit-account", "hero001");
        type(screen, "edit-password", "pass01");
        tap(screen, "btn-login");
        game.awaitCallback("onLogin(0)");

        GameSdk.getInstance(game.activity).prepareInit(); // each init syncs the accounts kept
        game.await(() -> game.server.login.userMem().toString().contains("hero001"));
        // The sync request must not appear among the server's plainPaths.
        assertFalse(game.server.plainPaths().contains("/rh_center/set_user_mem"));
        StringCacheUtil.clear(game.activity);
        assertNull(AccountStore.getLastAccount(game.activity));
        GameSdk.getInstance(game.activity).prepareInit();
        // With the cache cleared, only the server's copy can bring the last account back.
        game.await(() -> AccountStore.getLastAccount(game.activity) != null);

        screen = root(open(game));
        assertEquals("hero001", text(screen, "edit-account"));
        assertEquals("pass01", text(screen, "edit-password"));
    }
}
