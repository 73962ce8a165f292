/*
 * Exercises the session lifecycle of ZendaNixSDKManager under the GameHarness rule: forced update,
 * login, logout, forced quit and destroy. Each test checks the callback log, which game.callbacks
 * keeps as strings like "onInit(0)". The sdkLogin helper wraps the harness activity in an
 * SDKLoginInfo, hands it to the manager, then drains the main looper. Draining first means
 * anything the login posted has already run before a test looks at started activities or the log.
 */
package com.veldezo.zendanix.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.util.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Rule
    public GameHarness game = new GameHarness();

    private void sdkLogin() {
        SDKLoginInfo info = new SDKLoginInfo();
        info.setActivity(game.activity);
        game.manager.sdkLogin(info);
        // Idling runs the work sdkLogin posted; without it, the activity start or callback a test
        // asserts on could still be queued.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedUpdateKeepsLoginShutUntilItIsGone() {
        // The offered forced update is expected to make init show an alert carrying this exact
        // message and to turn isStrongUpdate on.
        game.server.offerForcedUpdate(2, "请更新到新版本", "http://www.game-portal.example/game.apk");
        game.init();
        game.await(ZendaNixSDKManager::isStrongUpdate);
        assertEquals("请更新到新版本",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        sdkLogin();
        // While the forced update stands, sdkLogin starts nothing and reports nothing, so the log
        // still holds only the first init.
        assertNull(Shadows.shadowOf(game.activity).getNextStartedActivity());
        assertEquals("[onInit(0)]", game.callbacks.toString());

        // Only after the offer is cleared and init runs again does isStrongUpdate go off and login
        // reach RegisterActivity.
        game.server.clearForcedUpdate();
        game.init();
        game.await(() -> !ZendaNixSDKManager.isStrongUpdate());
        sdkLogin();
        Intent started = Shadows.shadowOf(game.activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        // Index 2 is the third entry: the two onInit reports from the two inits come first, then
        // the login's report with code 203.
        assertEquals("onLogin(203)", game.callbacks.get(2));
    }

    @Test
    public void logoutTellsTheGameAndEndsTheSession() {
        game.init();
        ViewGroup decor = (ViewGroup) game.activity.getWindow().getDecorView();
        // Counting the decor's children before login lets the test show the float adds exactly one
        // view and logout takes exactly that one away.
        int views = decor.getChildCount();
        sdkLogin();
        game.login(); // the person logs in on the screen sdkLogin opened
        game.awaitCallback("onLogin(0)");
        assertEquals("the float", views + 1, decor.getChildCount());

        game.manager.sdkLogout();
        assertEquals("onLogout(0)", game.callbacks.get(game.callbacks.size() - 1));
        assertNull(GameSdk.getInstance(game.activity).getUserInfo());
        assertEquals(views, decor.getChildCount());
        // Logout is expected to store the string "true" under "logout_autologin".
        assertEquals("true", PreferenceStore.getInstance(game.activity).getString("logout_autologin"));
    }

    @Test
    public void forceQuitTellsTheGame() {
        game.init().forceQuit();
        assertEquals("[onInit(0), onExit(0)]", game.callbacks.toString());
    }

    @Test
    public void destroyedSdkInitsAgain() {
        ZendaNixSDKManager first = game.init();
        first.sdkDestroy();
        // After sdkDestroy, init is expected to build a new manager, and each init reports
        // onInit(0) once.
        assertNotSame(first, game.init());
        assertEquals("[onInit(0), onInit(0)]", game.callbacks.toString());
    }
}
