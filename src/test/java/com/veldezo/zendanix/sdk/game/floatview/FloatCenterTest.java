/*
 * Drives the float centre against a fake game server and checks what it draws, with native
 * graphics so pictures can be compared pixel by pixel with bundled assets. The test sets counts of
 * new gifts and unread messages, waits for the float head to show its red point, then opens the
 * centre and checks the head, the account name and one icon per enabled entry. It taps the gift
 * icon and reopens the centre to see that only that red point is cleared. It ends with the default
 * head after a failed head download and after a centre built with nobody logged in.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import static com.veldezo.zendanix.sdk.game.floatview.FloatButtonTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FloatImageView;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics: the pictures are told apart by their pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FloatCenterTest {

    /**
     * GameHarness owns the fake server, the manager, the game activity and the waits used below; a
     * new one is set up for each test.
     */
    @Rule
    public GameHarness game = new GameHarness();

    /**
     * True only when the drawable is a bitmap equal, by Bitmap.sameAs, in size, config and every
     * pixel to the asset loaded through ResourceLoader; null gives false, and a drawable that is
     * not a BitmapDrawable fails the cast.
     */
    private static boolean looksLike(Drawable drawable, String asset) {
        return drawable != null && ((BitmapDrawable) drawable).getBitmap().sameAs(
                ((BitmapDrawable) ResourceLoader.loadDrawable(asset)).getBitmap());
    }

    /** Taps the float: the head, then the icons of the float centre it opens. */
    private List<FloatImageView> openCentre() throws Exception {
        floatIcon(game).performClick();
        // The list is in view order, so index 0 is the head image and the icons follow from index
        // 1; the assertions below rely on that.
        return all(open(nextStarted()), FloatImageView.class);
    }

    @Test
    public void centreShowsTheUserAndOneIconPerShowFlagWithRedPointsClearedWhenOpened() throws Exception {
        // The expected icons below have no forum entry; with this flag at 0 the centre holds the
        // head plus six icons.
        game.server.init.settings.put("show_forum", "0");
        loginThroughManager(game);
        String account = GameSdk.getInstance(game.activity).getUserInfo().getLoginAccount();
        game.server.floats.setNewGifts(account, 2);
        game.server.floats.setUnreadMessages(account, 1);
        // Pausing and then resuming shows the float again, which starts the red-point request that
        // the next line lets run.
        game.manager.onSdkPause(game.activity);
        game.manager.onSdkResume(game.activity);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // it asks 50 ms after showing
        // Both flags come from the server's counts of two gifts and one message, and only then
        // does the head switch to its red-point picture.
        game.await(() -> RedPointFlags.hasNewGift && RedPointFlags.hasNewMessage);
        assertTrue(looksLike(floatIcon(game).getDrawable(), "appicon_hover_redpoint.png"));

        List<FloatImageView> views = openCentre();
        Activity centre = (Activity) views.get(0).getContext();
        assertNotNull(find(centre, account));
        // The head loads in the background, so the test waits until pixel (0, 0) of a bitmap head
        // equals the colour the fake server gave this account's head.
        game.await(() -> views.get(0).getDrawable() instanceof BitmapDrawable && game.server.floats.headColor(account)
                == ((BitmapDrawable) views.get(0).getDrawable()).getBitmap().getPixel(0, 0));
        String[] icons = {"account.png", "giftpack_redpoint.png", "news_redpoint.png", "customer_service.png",
                "welfare.png", "information.png"};
        // Seven views: the head at index 0 plus the six icons, each icon checked at index i + 1.
        assertEquals(icons.length + 1, views.size());
        for (int i = 0; i < icons.length; i++) {
            assertTrue(icons[i], looksLike(views.get(i + 1).getBackground(), icons[i]));
        }
        // Index 2 is the gift icon; tapping it finishes the centre and starts the detail page with
        // type floatbox_detail and code gift.
        views.get(2).performClick();
        assertTrue(centre.isFinishing());
        Intent detail = nextStarted();
        assertEquals("floatbox_detail gift", detail.getStringExtra("type") + " " + detail.getStringExtra("code"));
        // Only the gift page was viewed, so on reopening the gift icon drops its red point while
        // the news icon keeps its own.
        List<FloatImageView> again = openCentre();
        assertTrue(looksLike(again.get(2).getBackground(), "giftpack.png"));
        assertTrue(looksLike(again.get(3).getBackground(), "news_redpoint.png"));

        // The next user's head is not the last one's; a head that fails to load shows the default.
        game.manager.sdkLogout();
        // With heads not served the download fails, so the next user can only get the default
        // picture; this also shows the first user's head is not reused.
        game.server.floats.serveHeads = false;
        game.login();
        List<FloatImageView> next = openCentre();
        // Any drawable ends the wait, because the failed load still sets one, and the comparison
        // below tells which.
        game.await(() -> next.get(0).getDrawable() != null);
        assertTrue(looksLike(next.get(0).getDrawable(), "default_account_icon.png"));

        // A centre built while nobody is logged in (as Android restores one) shows the default head.
        game.manager.sdkLogout();
        // OtherActivity is built straight from an intent with FLOATBOX_TYPE, with no float tap and
        // no login, as when the system recreates it.
        Activity restored = open(new Intent(game.activity, OtherActivity.class).putExtra(OtherActivity.TYPE, OtherActivity.FLOATBOX_TYPE));
        assertTrue(looksLike(all(restored, FloatImageView.class).get(0).getDrawable(), "default_account_icon.png"));
    }
}
