/*
 * Checks the dialog the manager shows on exit(): the plain ExitDialog with its pop banner,
 * ThemedExitDialog when the init settings name a surface, and a download prompt when the companion
 * app is absent. The exit helper waits until the banner holds a bitmap of the given width.
 * Matching the width ensures the current pop's image, not a leftover one, is showing before
 * anything is tapped. find is public so other tests import it.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import backend.PushEndpoints;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.SdkConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Rule
    public GameHarness game = new GameHarness();

    /** The view under v whose text or content description is s, or the first of type when s is null. */
    public static View find(View v, String s, Class<?> type) {
        // With s null, the first view of type matches. Otherwise the content description or a
        // TextView's text must equal s, and type is ignored. The search goes depth first in child
        // order.
        if (s == null ? type.isInstance(v) : s.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), s, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps what shows text (a gift button's text sits in its clickable layout). */
    static void tap(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text, null);
        // Only one level is climbed when the match isn't clickable. The assertion carries the
        // text, because performClick returns false when no listener ran.
        assertTrue(text, (view.isClickable() ? view : (View) view.getParent()).performClick());
    }

    /** exit() as the game calls it, until the pop's image (w wide; the last pop's shows till then) is in the banner. */
    private ExitDialog exit(int w) {
        game.manager.exit();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        ImageView banner = dialog.getExitImageView();
        // The instanceof test guards the cast until the image has arrived.
        game.await(() -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == w);
        return dialog;
    }

    private Intent started() {
        return shadowOf(game.activity).getNextStartedActivity();
    }

    @Test
    public void exitShowsThePopWhoseBannerOpensItsPageAndTheCloseReports201() {
        game.init();
        // The first of the two numbers is the width exit(40) waits for; the banner tap must start
        // WebActivity with this title and URL.
        game.server.push.setExitPop("6", "周末活动", PushEndpoints.pageUrl("7"), 40, 30);
        ExitDialog dialog = exit(40);
        assertEquals(ExitDialog.class, dialog.getClass());
        dialog.getExitImageView().performClick();
        Intent page = started();
        assertEquals("com.veldezo.zendanix.sdk.game.activity.WebActivity", page.getComponent().getClassName());
        assertEquals("周末活动", page.getStringExtra("TITLE"));
        assertEquals(PushEndpoints.pageUrl("7"), page.getStringExtra("URL"));
        // The close control is found by its content description and is expected to report
        // onExit(201), unlike 退出游戏's onExit(0).
        tap(dialog, "image-close");
        assertEquals("[onInit(0), onExit(201)]", game.callbacks.toString());
    }

    @Test
    public void themedDialogOpensTheCompanionPagesAndExitEndsTheGame() throws Exception {
        // A surface setting is expected to make exit() build ThemedExitDialog.
        game.server.init.settings.put("surface", "blue");
        for (String action : new String[] {SdkConstants.SKIP_FOR_MAIN_GIFT, SdkConstants.SKIP_FOR_SCORE_STORE,
                SdkConstants.SKIP_FOR_GAME_INFO}) { // the companion app is installed
            // Registering an activity and a default-category filter for each action lets the
            // intents the dialog starts resolve.
            ComponentName page = new ComponentName(SdkConstants.PACKAGE_NAME, action);
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(game.activity.getPackageManager()).addActivityIfNotPresent(page);
            shadowOf(game.activity.getPackageManager()).addIntentFilterForActivity(page, filter);
        }
        game.init();
        game.server.push.setExitPop("1", "新游", "1024", 30, 20);
        ExitDialog dialog = exit(30);
        assertTrue(dialog instanceof ThemedExitDialog);
        tap(dialog, "礼包中心");
        assertEquals(SdkConstants.SKIP_FOR_MAIN_GIFT, started().getAction());
        tap(dialog, "免费兑换");
        assertEquals(SdkConstants.SKIP_FOR_SCORE_STORE, started().getAction());
        dialog.getExitImageView().performClick();
        Intent game1024 = started();
        assertEquals(SdkConstants.SKIP_FOR_GAME_INFO, game1024.getAction());
        // The pop's "1024" reaches the game-info intent as the int extra id.
        assertEquals(1024, game1024.getIntExtra("id", 0));
        tap(dialog, "退出游戏");
        assertEquals("[onInit(0), onExit(0)]", game.callbacks.toString());
    }

    @Test
    public void aMissingCompanionAppIsOfferedForDownload() {
        game.init();
        game.server.push.setExitPop("1", "", "", 24, 20); // type 1 without its id: the banner opens the home page
        ExitDialog dialog = exit(24);
        dialog.getExitImageView().performClick();
        // With the companion app absent, the banner tap shows a MessageDialog instead of starting
        // anything.
        assertEquals(MessageDialog.class, ShadowDialog.getLatestDialog().getClass());
        tap(dialog, "礼包中心");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(MessageDialog.class, prompt.getClass());
        // The prompt's first Button opens BASE_URL_M with ACTION_VIEW and dismisses the prompt.
        find(prompt.getWindow().getDecorView(), null, Button.class).performClick();
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(SdkConstants.BASE_URL_M, download.getDataString());
        assertFalse(prompt.isShowing());
    }
}
