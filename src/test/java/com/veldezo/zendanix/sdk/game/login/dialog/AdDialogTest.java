/*
 * Checks the ad dialog that the push server sets up to show after login. The harness server is
 * given a login pop before login, and the test waits until an AdDialog is the latest dialog.
 * Clicks on the dialog's image view (id 2) and its close view then decide the outcome. An ad with
 * a page URL starts WebActivity with the ad's title and URL, while type "1" with an empty title
 * and URL shows a MessageDialog.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import backend.PushEndpoints;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialogTest;
import com.veldezo.zendanix.sdk.game.dialog.MessageDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void theAdAfterLoginOpensItsTargetAndTheCloseClosesIt() {
        game.init();
        game.server.push.setLoginPop("6", "新服开启", PushEndpoints.pageUrl("9"), 36, 20);
        game.login();
        game.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
        View root = ad.getWindow().getDecorView();
        // The image is looked up by view id 2, and its bitmap must be as wide as the 36 passed to
        // setLoginPop.
        ImageView image = root.findViewById(2);
        assertEquals(36, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        image.performClick();
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        assertEquals("com.veldezo.zendanix.sdk.game.activity.WebActivity", page.getComponent().getClassName());
        assertEquals("新服开启", page.getStringExtra("TITLE"));
        assertEquals(PushEndpoints.pageUrl("9"), page.getStringExtra("URL"));

        // The close view is found through ExitDialogTest.find by the name dialog-image-close;
        // clicking it must dismiss the ad.
        ExitDialogTest.find(root, "dialog-image-close", null).performClick();
        assertFalse(ad.isShowing());
    }

    @Test
    public void anAdOfTypeOneWithoutItsIdOpensTheDefaultPage() {
        game.init();
        game.server.push.setLoginPop("1", "", "", 36, 20);
        game.login();
        game.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        // With type "1" and nothing to open, the tap ends with a MessageDialog as the latest
        // dialog rather than a started page.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(2).performClick();
        assertEquals(MessageDialog.class, ShadowDialog.getLatestDialog().getClass());
    }
}
