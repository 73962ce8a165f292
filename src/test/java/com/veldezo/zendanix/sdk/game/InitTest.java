/*
 * Robolectric tests of the SDK's start-up as a game sees it. They cover the onInit code, the
 * settings fetched afterwards into GameSdk's static fields, and the parameters the server
 * received. They also cover the permission rationale and request screens, and an init that fails
 * or gets no answer. Dialogs are found through ShadowDialog, and their buttons by text with
 * withText and tap.
 */
package com.veldezo.zendanix.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Request;

import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.permission.PermissionRationaleDialog;
import com.veldezo.zendanix.sdk.permission.RequestPermissionActivity;
import com.veldezo.zendanix.sdk.util.CacheUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Rule
    public GameHarness game = new GameHarness();

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The view under root showing text, or null. */
    static View withText(View root, String text) {
        // A depth-first search in child order in which the first matching TextView wins.
        // contentEquals compares characters whatever CharSequence type getText returns.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Dialog dialog, String text) {
        // The search covers the dialog's whole window, so buttons inside nested layouts are found.
        withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void initWithPermissionsReachesTheGameAndKeepsTheSettings() {
        game.init();
        // The harness is new for each test, so the success has to be the very first callback.
        assertEquals("onInit(0)", game.callbacks.get(0));
        // The links arrive after onInit, so the test waits for them instead of reading them at
        // once.
        game.await(() -> GameSdk.agreementUrl != null);
        assertTrue(GameSdk.agreementUrl.endsWith("/agreement.html"));
        assertEquals("800000001", GameSdk.serviceQq);
        // data.sm's values go out in the common fields
        Request sent = game.server.init.lastInit;
        assertEquals("zendanix", sent.param("sdk_id"));
        assertEquals("1.0", sent.param("serial_version"));
        assertEquals("1", sent.param("channel_id"));
        assertEquals("0", sent.param("spread_channel_id"));
    }

    @Test
    public void refusedLoginInfoBlanksTheLinks() {
        game.server.init.loginInfoCode = "1";
        game.init();
        // A refusal code for the login info leaves both links as "" rather than null, and the wait
        // checks for exactly that.
        game.await(() -> "".equals(GameSdk.agreementUrl) && "".equals(GameSdk.noticeUrl));
    }

    /** The rationale, then the system's request answered with results; returns the request's activity. */
    private Activity askPermissions(int result) {
        game.sdkInit();
        // The permissions have not been granted, so sdkInit shows the rationale dialog first.
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale instanceof PermissionRationaleDialog);
        tap(rationale, "朕知道了");
        Intent started = Shadows.shadowOf(game.activity).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), started.getComponent().getClassName());
        // Under Robolectric the intent is only recorded, not run, so the test builds the request
        // activity from it.
        Activity request = Robolectric.buildActivity(RequestPermissionActivity.class, started).setup().get();
        // The answer below has to carry the same request code, 910, that the activity asked with.
        assertEquals(910, Shadows.shadowOf(request).getLastRequestedPermission().requestCode);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting before the result arrives mirrors the system, where the permission is
            // already held when the result comes in.
            game.grantPermissions();
        }
        // Both permissions receive the same result.
        request.onRequestPermissionsResult(910, PERMISSIONS, new int[] {result, result});
        return request;
    }

    @Test
    public void grantedPermissionsStartTheSdk() {
        // the app cache lives on in this JVM: forget an earlier test's "取消"
        CacheUtil.putString(game.activity, "cancellation_authority_grant", "");
        Activity request = askPermissions(PackageManager.PERMISSION_GRANTED);
        game.awaitCallback("onInit(0)");
        // The request activity finishes itself once the answer has been handled.
        assertTrue(request.isFinishing());
    }

    @Test
    public void deniedThenCancelledStillStartsAndIsNotAskedAgain() {
        Activity request = askPermissions(PackageManager.PERMISSION_DENIED);
        // The denial brings up a second dialog; cancelling it still lets init go on to success.
        tap(ShadowDialog.getLatestDialog(), "取消");
        game.awaitCallback("onInit(0)");
        assertTrue(request.isFinishing());

        // reset clears the list of shown dialogs, so only the second init's dialogs are checked.
        // The cancel choice is remembered, so no rationale appears again.
        ShadowDialog.reset();
        game.callbacks.clear();
        game.sdkInit();
        game.awaitCallback("onInit(0)");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof PermissionRationaleDialog));
        }
    }

    @Test
    public void failedInitReachesTheGameAndIsReported() throws Exception {
        // An init code of "1" from the server makes onInit report -1, and no other callback
        // follows.
        game.server.init.initCode = "1";
        game.init();
        assertEquals("[onInit(-1)]", game.callbacks.toString());
        // a login waiting for the init hears of its failure too
        List<String> login = new CopyOnWriteArrayList<String>();
        GameSdk.getInstance(game.activity).loginWithAccount("player1", "secret01", new LoginCallback() {
            public void onSuccess(LoginResponse user) {
                login.add("onSuccess");
            }

            public void onFailure(int code, String message) {
                login.add("onFailure(" + code + ")");
            }
        });
        game.await(() -> !login.isEmpty());
        // The login receives the same -1 as the failed init.
        assertEquals("[onFailure(-1)]", login.toString());
        game.callbacks.clear();
        // The failure is also reported as an "init" stats event whose ext_info holds ty_result
        // "0"; it arrives later, so the test waits for it.
        game.await(() -> game.server.events().stream().anyMatch(e -> "init".equals(e.optString("event_key"))
                && String.valueOf(e.optJSONObject("ext_info")).contains("\"ty_result\":\"0\"")));

        // no answer at all
        game.server.stop();
        // A server that no longer answers makes init fail with the same -1.
        game.init();
        assertEquals("[onInit(-1)]", game.callbacks.toString());
    }
}
