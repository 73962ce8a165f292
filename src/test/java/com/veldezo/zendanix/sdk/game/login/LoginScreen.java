/*
 * Helpers shared by the login tests. open starts the login screen as a game does, and the others
 * search the view tree by content description, text or type, then type into or tap what they find.
 * Screens are built through Robolectric from the intent recorded by the last start, because
 * starting an activity under Robolectric only records the intent.
 */
package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** Opens the login screen as the game does (sdkLogin) and finds, types and taps on screens. */
final class LoginScreen {

    static RegisterActivity open(GameHarness game) {
        // Inits only when the harness has no manager yet, so open can be called several times in
        // one test.
        if (game.manager == null) {
            game.init();
        }
        SDKLoginInfo info = new SDKLoginInfo();
        info.setActivity(game.activity);
        game.manager.sdkLogin(info);
        // Waits for the 203 login callback before taking the started intent.
        game.awaitCallback("onLogin(203)");
        return started(game.activity, RegisterActivity.class);
    }

    /** The activity of that type which from started last, created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the next started intent of from, so each start is used once, and checks where it
        // points before building it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The views of an activity, or of the dialog shown last when null. */
    static View root(Activity activity) {
        // null selects the window of the latest dialog, which is how the tests reach the bind and
        // register dialogs.
        return (activity != null ? activity.getWindow() : ShadowDialog.getLatestDialog().getWindow()).getDecorView();
    }

    /** The view whose content description or text is s, or of type s. */
    static View find(View v, Object s) {
        // A view matches by type, then by content description, then by trimmed text; the search is
        // depth first, so the first match in tree order wins, and null means none.
        if (s instanceof Class && ((Class<?>) s).isInstance(v) || s.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && s.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), s);
        }
        return found;
    }

    static void type(View root, String id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    static void tap(View root, String s) {
        // performClick returns false when no click listener ran, which fails with s as the
        // message; a missing view fails with a NullPointerException.
        assertTrue(s, find(root, s).performClick());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
