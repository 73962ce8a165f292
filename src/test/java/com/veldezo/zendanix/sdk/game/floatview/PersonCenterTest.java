/*
 * Runs the blue surface, where tapping the float opens a menu instead of the float centre, and
 * checks both of its entries. The account entry opens PersonCenterActivity. Linking an account
 * there goes through a page started for a result, whose dialog takes a name and password, and
 * handing that result back makes the centre show the linked name. The help entry opens
 * UserActivity, whose QQ, phone and website rows start a QQ link, start a dial intent, and copy
 * the website with a toast. Its back arrow must finish both pages.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import static com.veldezo.zendanix.sdk.game.floatview.FloatButtonTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.widget.button.BackArrowButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Themes blue and green: the float is a menu of the person centre and the help page. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    @Rule
    public GameHarness game = new GameHarness();

    /** Opens the float's menu and taps the item: the page it starts. */
    private Activity fromMenu(String item) throws Exception {
        // The first tap shows the menu over the game activity, so the item is looked for there;
        // open then builds and shows the page that the item started.
        floatIcon(game).performClick();
        tap(game.activity, item);
        return open(nextStarted());
    }

    @Test
    public void menuOpensThePersonCentreAndTheHelpPageAndCloseEndsBoth() throws Exception {
        // The blue surface swaps the float centre for the menu used here.
        game.server.init.settings.put("surface", "blue");
        loginThroughManager(game);

        Activity centre = fromMenu("账号");
        assertEquals(PersonCenterActivity.class, centre.getClass());
        assertNotNull(find(centre, "用户中心"));
        tap(centre, "关联账号");
        // The link page is started for a result, so the request is kept to hand its result back to
        // the centre later.
        ShadowActivity.IntentForResult asked = shadowOf(centre).getNextStartedActivityForResult();
        Activity link = open(asked.intent);
        // The name and password go into the dialog the link page opened, with each field found by
        // the text it shows.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, "6-20位字母、数字,首位为字母").setText("linked01");
        find(dialog, "6-20位的密码").setText("pass22");
        tap(dialog, "完成设置");
        game.await(link::isFinishing);
        // Robolectric does not pass results between activities by itself, so the link page's
        // result intent is given to the centre by hand; the centre then shows the linked name
        // followed by two spaces and an arrow.
        shadowOf(centre).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(link).getResultIntent());
        assertNotNull(find(centre, "linked01  >"));

        Activity help = fromMenu("帮助");
        assertEquals(UserActivity.class, help.getClass());
        assertNotNull(find(help, "帮助"));
        tap(help, GameSdk.serviceQq);
        // The QQ row starts an mqqwpa link whose uin is the service number.
        assertTrue(nextStarted().getDataString().matches("mqqwpa://.*uin=800000001"));
        tap(help, GameSdk.servicePhone);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getDataString());
        tap(help, GameSdk.serviceWebsite);
        // The website row copies instead of opening: the clipboard holds the address and a toast
        // confirms it.
        assertEquals(GameSdk.serviceWebsite, ((ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        // One back tap on the help page must finish the person centre as well.
        all(help, BackArrowButton.class).get(0).performClick();
        assertTrue(help.isFinishing() && centre.isFinishing());
    }
}
