/*
 * Follows the float on the game's activity through pause, resume, sdkFloat, logout and a tap while
 * logged out. It also holds the helpers other float tests import: logging in through the manager,
 * finding the float icon, opening started intents, and collecting, finding and tapping views by
 * text. all walks the view tree depth first, and find and tap build on it, so every lookup sees
 * views in drawing order, including hidden ones.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.zendanix.sdk.game.GameHarness;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The float on the game's activity; its helpers are what the other float tests see and tap. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void floatFollowsTheGameAndTheLogin() throws Exception {
        loginThroughManager(game);
        assertTrue(floatIcon(game).isShown());
        game.manager.onSdkPause(game.activity);
        // Pause is expected to remove the float from the window, not just hide it, so no icon is
        // found.
        assertNull(floatIcon(game));
        game.manager.onSdkResume(game.activity);
        assertTrue(floatIcon(game).isShown());
        game.manager.sdkFloat(false);
        // sdkFloat(false) hides the icon but leaves it in the window.
        assertTrue(!floatIcon(game).isShown());
        game.manager.sdkFloat(true);
        assertTrue(floatIcon(game).isShown());
        floatIcon(game).performClick();
        assertEquals("floatbox", open(nextStarted()).getIntent().getStringExtra("type"));

        game.manager.sdkLogout();
        assertNull(floatIcon(game));
        game.manager.onSdkResume(game.activity);
        // After logout the float is removed, and a resume does not bring it back.
        assertNull(floatIcon(game));
        game.manager.sdkFloat(true); // shown while nobody is logged in, a tap asks for the login
        floatIcon(game).performClick();
        assertEquals("您还未登录星游帐号,请先登录.", ShadowToast.getTextOfLatestToast());
    }

    /** sdkLogin as the game calls it, then the person logs in. */
    static void loginThroughManager(GameHarness game) {
        game.init();
        SDKLoginInfo info = new SDKLoginInfo();
        info.setActivity(game.activity);
        game.manager.sdkLogin(info);
        game.login();
        // The wait holds until the login's success report reaches the callback log.
        game.awaitCallback("onLogin(0)");
    }

    /** The float's icon on the game's activity, or null. */
    static ImageView floatIcon(GameHarness game) {
        for (LinearLayout child : all(game.activity, LinearLayout.class)) {
            // The float is taken to be a LinearLayout attached straight to the decor view with an
            // ImageView first; the first such in drawing order wins.
            if (child.getParent() == game.activity.getWindow().getDecorView() && child.getChildAt(0) instanceof ImageView) {
                return (ImageView) child.getChildAt(0);
            }
        }
        return null;
    }

    static Intent nextStarted() {
        // Reads the next start recorded on the application, where activity starts are looked up,
        // whichever context made them.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        // The activity class comes from the intent's component name, so an unknown name throws
        // ClassNotFoundException.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** The views of the type under the activity or view, hidden ones too, in drawing order. */
    static <T> List<T> all(Object screen, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** The shown text with this text (an edit: this hint), or null. */
    static TextView find(Object screen, String text) {
        for (TextView view : all(screen, TextView.class)) {
            // An EditText is matched by its hint. String.valueOf turns a missing hint or text into
            // "null", so nothing throws.
            if (view.isShown() && text.equals(String.valueOf(view instanceof EditText ? view.getHint() : view.getText()))) {
                return view;
            }
        }
        return null;
    }

    /** Taps the text, or the row holding it. */
    static void tap(Object screen, String text) {
        View view = find(screen, text);
        // Climbs from the matched text to the nearest ancestor with a click listener, so a row
        // holding the text gets the click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
