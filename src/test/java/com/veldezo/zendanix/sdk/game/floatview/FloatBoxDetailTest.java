/*
 * Opens OtherActivity's floatbox_detail page for each icon code in landscape and then portrait.
 * For each, it checks the detail view class for the orientation and a text the page shows, and for
 * web pages the URL the web view loaded. The open, all and find helpers are imported from
 * FloatButtonTest.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import static com.veldezo.zendanix.sdk.game.floatview.FloatButtonTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FloatBoxDetailLiteView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FloatBoxDetailView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FloatBoxDetailTest {

    @Rule
    public GameHarness game = new GameHarness();

    private Activity detail(String code) throws Exception {
        return open(new Intent(game.activity, OtherActivity.class).putExtra("type", "floatbox_detail").putExtra("code", code));
    }

    @Test
    public void eachIconOpensItsPageInBothOrientations() throws Exception {
        game.login();
        // Every web page's URL must carry the logged-in user's session id in this form.
        String session = "session_id=" + GameSdk.getInstance(game.activity).getUserInfo().getSessionId();
        // code, what the page shows, the page it loads; the user page's rows are tapped in AccountPagesTest
        String[][] pages = {{"user", "关联账号"}, {"service", "客服中心"}, {"gift", "礼包", SdkConstants.GIFT_HTML_URL},
                {"msgs", "消息", SdkConstants.NEWS_HTML_URL}, {"welfare", "福利", SdkConstants.WELFARE_HTML_URL},
                {"articles", "资讯", SdkConstants.INFORMATION_HTML_URL},
                {"forum", "论坛", SdkConstants.UrlHolder.GO_URL + "?forward=GAME_FORUM"}};
        for (boolean landscape : new boolean[] {true, false}) {
            // setLandscape before each open picks the class, FloatBoxDetailView or
            // FloatBoxDetailLiteView. Since all(..., FloatBoxDetailView.class) finds either, the
            // lite view is a FloatBoxDetailView too.
            GameSdk.getInstance(game.activity).setLandscape(landscape);
            for (String[] page : pages) {
                Activity shown = detail(page[0]);
                Object view = all(shown, FloatBoxDetailView.class).get(0);
                assertEquals(landscape ? FloatBoxDetailView.class : FloatBoxDetailLiteView.class, view.getClass());
                assertNotNull(page[1], find(shown, page[1]));
                if (page.length > 2) {
                    String url = Shadows.shadowOf(all(shown, WebView.class).get(0)).getLastLoadedUrl();
                    // Splitting at "?" turns the forum entry into its base and
                    // "forward=GAME_FORUM". The URL must start with the base plus "?", hold the
                    // session, and hold the query when there is one.
                    String[] want = page[2].split("\\?");
                    assertTrue(url, url.startsWith(want[0] + "?") && url.contains(session)
                            && (want.length == 1 || url.contains(want[1])));
                }
            }
        }
    }
}
