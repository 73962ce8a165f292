/*
 * Checks WebActivity, the inside-webview page of OtherActivity and MarqueeTextView. The Engine
 * shadow replaces WebView loading: every load becomes a post that records its body and fetches the
 * URL over HttpURLConnection. It keeps the text of the page's title element as the title, then
 * posts onPageFinished to the main looper. Tests therefore idle the looper before checking
 * anything the finished page sets.
 */
package com.veldezo.zendanix.sdk.game.activity;

import static com.veldezo.zendanix.sdk.game.dialog.ExitDialogTest.find;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import backend.PushEndpoints;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.activity.view.MarqueeTextView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.InsideWebView;
import com.veldezo.zendanix.sdk.util.BrowserUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebActivityTest.Engine.class)
public class WebActivityTest {

    @Rule
    public GameHarness game = new GameHarness();

    /** Robolectric's WebView, which also fetches what it loads (POST with data) from the stand-in, as a browser. */
    @Implements(WebView.class)
    public static class Engine extends ShadowWebView {
        @RealObject
        WebView real;
        /**
         * The posted body decoded as UTF-8, or null for a plain load.
         */
        String posted;
        /**
         * Whatever getTitle reports, taken from the last fetched page.
         */
        String title;

        @Implementation
        protected void loadUrl(String url) {
            // Routing plain loads through postUrl with null data keeps history, fetching and the
            // finish report in one path.
            postUrl(url, null);
        }

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // super.loadUrl records the URL that getLastLoadedUrl returns, and the history entry
            // gives goBack a page to step back to.
            super.loadUrl(url);
            pushEntryToHistory(url);
            posted = data == null ? null : new String(data, UTF_8);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Only a post writes a form-encoded body; with no data the connection stays a
                // plain GET.
                if (data != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.getOutputStream().write(data);
                }
                // (?s) lets the dots span lines, so the whole body is replaced by the title group.
                // A page with no title element comes back whole.
                title = new String(conn.getInputStream().readAllBytes(), UTF_8).replaceFirst("(?s).*<title>(.*)</title>.*", "$1");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The finish is posted rather than called, so it runs only when the main looper is
            // idled, after the activity has its client.
            new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(real, url));
        }

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    @Test
    public void thePagePostsTakesItsTitleRefreshesAndBackStepsThroughHistory() {
        BrowserUtil.openWebPage(game.activity, "活动", PushEndpoints.pageUrl("3"), "login_account=player1");
        ActivityController<WebActivity> opening = Robolectric.buildActivity(WebActivity.class, shadowOf(game.activity).getNextStartedActivity()).create();
        // Before the page has finished, the title bar shows the title passed to openWebPage.
        assertEquals("活动", opening.get().contentView.getTitleView().getText().toString()); // till the page tells its own
        WebActivity page = opening.start().postCreate(null).resume().visible().get();
        View root = page.getWindow().getDecorView();
        Engine web = Shadow.extract(page.webView);
        assertEquals("login_account=player1", web.posted);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the title bar shows the fetched page's title, which carries the page id
        // and the posted form.
        assertNotNull(find(root, "活动 3 {login_account=player1}", null));

        // the pull on the refresh layout
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page.refreshLayout, "mListener").onRefresh();
        assertEquals(1, web.getReloadInvocations());

        // A second load adds a history entry, so the first back tap steps back in the web view and
        // the second finishes the activity.
        page.webView.loadUrl(PushEndpoints.pageUrl("4")); // a link in the page
        find(root, "<返回", null).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        find(root, "<返回", null).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void insideWebviewShowsThePageUnderItsTitle() {
        Intent intent = new Intent(game.activity, OtherActivity.class).putExtra(OtherActivity.TYPE, OtherActivity.INSIDE_WEBVIEW_TYPE)
                .putExtra("url", PushEndpoints.pageUrl("5")).putExtra("title", "攻略");
        Activity other = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        View root = other.getWindow().getDecorView();
        assertNotNull(find(root, null, InsideWebView.class));
        assertNotNull(find(root, "攻略", null));
        WebView webView = (WebView) find(root, null, WebView.class);
        assertEquals(PushEndpoints.pageUrl("5"), ((Engine) Shadow.extract(webView)).getLastLoadedUrl());
    }

    @Test
    public void aMarqueeKeepsItsTextWhenItsSizeChanges() {
        MarqueeTextView marquee = new MarqueeTextView(game.activity);
        marquee.getTextView().setText("公告");
        // Laying out at 300 and then at 200 wide changes the size after a first layout, and the
        // text must still begin with what was set.
        for (int width : new int[] {300, 200}) { // as on a rotation
            marquee.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
            marquee.layout(0, 0, width, 40);
        }
        assertTrue(marquee.getTextView().getText().toString().startsWith("公告"));
    }
}
