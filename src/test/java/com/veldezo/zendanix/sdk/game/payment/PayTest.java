/*
 * Drives PayActivity end to end against the harness server. Each test logs in and resumes the SDK
 * in logIn, then openPayScreen calls sdkPay with this instance's cpOrder and builds the activity
 * from the intent it started. Pages the pay screen opens are either built as OtherActivity or
 * settled by pausing and resuming the pay screen. The outcome reaches the harness as onPay(code).
 * The view helpers find TextViews by trimmed text and collect views of one type across the whole
 * decor tree.
 */
package com.veldezo.zendanix.sdk.game.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import backend.LoginEndpoints;
import backend.PayEndpoints;

import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayItemView;
import com.veldezo.zendanix.sdk.game.payment.view.SupplementInfoView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public GameHarness game = new GameHarness();
    private LoginEndpoints.Account account;
    private PayEndpoints pay;
    /**
     * System.nanoTime makes the order id differ between test instances, so lookups by cpOrder pick
     * out this test's order.
     */
    private final String cpOrder = "cp" + System.nanoTime();

    @Before
    public void logIn() {
        account = game.login();
        pay = game.server.pay;
        // Runs after login, so every test's sdkPay is made on a logged-in, resumed SDK.
        game.manager.onSdkResume(game.activity);
    }

    @Test
    public void payScreenOffersTheWaysAndAnUnpaidOrderEndsIn401() {
        // With 120 coins, one coupon and an amount of 600, the screen lists five pay ways. The
        // coin row shows the balance and the fifth row (index 4) is manualpay. Row 2 creates an
        // alipay_wap order.
        account.coin = 120;
        pay.addCoupon(account, 5);
        ActivityController<PayActivity> screen = openPayScreen(600);
        List<PaywayItemView> rows = views(screen.get(), PaywayItemView.class);
        assertEquals(5, rows.size());
        assertNotNull(find(screen.get(), "平台币（ 剩余120 ）"));
        assertNotNull(find(screen.get(), "1张可用"));
        assertEquals("manualpay", rows.get(4).getPaywayInfo().getType());
        rows.get(2).performClick();
        find(screen.get(), "确认支付").performClick();
        game.await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals("alipay_wap", pay.order(cpOrder).payType);
        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertTrue(page.getStringExtra("URL").endsWith("order_id=" + pay.order(cpOrder).orderId));
        // Pausing and resuming the controller stands for returning from the pay page; the order
        // was never marked paid, so the screen reports onPay(401) and finishes.
        screen.pause().resume(); // back from the pay page, not paid
        game.awaitCallback("onPay(401)");
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aCouponOrderMarkedPaidEndsIn0AndReportsTheAmount() {
        String coupon = pay.addCoupon(account, 5);
        ActivityController<PayActivity> screen = openPayScreen(30);
        // Row 1 is the coupon row, and clicking it applies the 5 coupon, shown as "-5元", before
        // row 3 is picked to pay; the created order carries the coupon id as voucherId.
        views(screen.get(), PaywayItemView.class).get(1).performClick();
        game.await(() -> find(screen.get(), "-5元") != null);
        views(screen.get(), PaywayItemView.class).get(3).performClick();
        find(screen.get(), "确认支付").performClick();
        game.await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals(coupon, pay.order(cpOrder).voucherId);
        // Marking the order paid on the server before the resume is what turns the result into
        // onPay(0).
        pay.markPaid(pay.order(cpOrder).orderId);
        screen.pause().resume();
        game.awaitCallback("onPay(0)");
        // The pay event must report money 30, the amount before the coupon, and its ext_info must
        // carry no "key".
        game.await(() -> game.server.events().stream().anyMatch(e -> "pay".equals(e.optString("event_key"))
                && !e.optJSONObject("ext_info").has("key")
                && e.optJSONObject("ext_info").optInt("money") == 30));
    }

    @Test
    public void coinPasswordRefusesAWrongOneAndReturnsTheResultOfARightOne() {
        account.coin = 100;
        account.coinPassword = "654321";
        pay.markPaid(cpOrder);
        ActivityController<PayActivity> screen = openPayScreen(50);
        // Row 0 pays with coins and starts a password page instead of creating a web order.
        views(screen.get(), PaywayItemView.class).get(0).performClick();
        find(screen.get(), "确认支付").performClick();
        Intent request = shadowOf(screen.get()).getNextStartedActivity();
        // The password page is an OtherActivity built from the intent the pay screen started; its
        // result is later handed back with receiveResult, as the system would do when it finishes.
        Activity page = Robolectric.buildActivity(OtherActivity.class, request).setup().get();
        EditText password = views(page, EditText.class).get(0);
        password.setText("111111");
        find(page, "确认支付").performClick();
        // A wrong password shows a toast and keeps the page open; only the right one finishes it.
        game.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        password.setText("654321");
        find(page, "确认支付").performClick();
        game.await(page::isFinishing);
        shadowOf(screen.get()).receiveResult(request, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        game.awaitCallback("onPay(0)");
    }

    @Test
    public void largeAmountCreatesTheOrderAndTakesTheRemittance() {
        ActivityController<PayActivity> screen = openPayScreen(800);
        // Row 4, manual pay, opens an OtherActivity page.
        views(screen.get(), PaywayItemView.class).get(4).performClick();
        Activity page = Robolectric.buildActivity(OtherActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        ((View) find(page, "创建支付订单").getParent()).performClick();
        game.await(() -> !views(page, SupplementInfoView.class).isEmpty());
        PayEndpoints.Order order = pay.order(cpOrder);
        assertEquals(800, order.amount);
        assertNotNull(find(page, "订单号：" + order.orderId));
        List<EditText> edits = views(page, EditText.class);
        edits.get(0).setText("张三");
        edits.get(1).setText("工商银行");
        edits.get(2).setText("6222000011112222");
        // Submitting the three fields removes the SupplementInfoView and stores the card number as
        // remitAccount, yet the order stays unpaid.
        find(page, "提交").performClick();
        game.await(() -> views(page, SupplementInfoView.class).isEmpty());
        assertEquals("6222000011112222", order.remitAccount);
        assertFalse(pay.isPaid(order));
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void statementShowsTheRecordsPageOfTheUser() throws Exception {
        // Opening OtherActivity with the statement type makes its web view call postUrl, which
        // PostingWebView records.
        Robolectric.buildActivity(OtherActivity.class, new Intent().putExtra(OtherActivity.TYPE,
                OtherActivity.STATEMENT_OF_PAYMENT_VIEW_TYPE)).setup();
        // What the web view posts, posted as it would post it: the page is the player's own.
        HttpURLConnection http = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(PostingWebView.data);
        String page = new String(http.getInputStream().readAllBytes(), "UTF-8");
        // The returned page must name the logged-in account, which shows that the posted data
        // identifies that user.
        assertTrue(page, page.contains("充值记录 " + account.loginAccount));
    }

    /** A web view that keeps what it was asked to post, which Robolectric's does not. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * The fields are static because Robolectric creates the shadow, so the test reads the last
         * post through the class; each later post overwrites them.
         */
        static String url;
        static byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            PostingWebView.url = url;
            PostingWebView.data = data;
        }
    }

    private ActivityController<PayActivity> openPayScreen(int money) {
        SDKPaymentInfo info = new SDKPaymentInfo();
        info.setMoney(money);
        info.setCpOrderId(cpOrder);
        info.setServerId("s1");
        info.setServerName("一区");
        info.setRoleName("勇者");
        // Game gold is ten times the amount, for example 600 gives 6000; the server and role
        // fields are fixed.
        info.setGameGold(money * 10);
        game.manager.sdkPay(info);
        // sdkPay only starts an intent here. setup() then creates, starts and resumes PayActivity
        // from that intent, and the wait lasts until at least one pay way row has been added.
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class,
                shadowOf(game.activity).getNextStartedActivity()).setup();
        game.await(() -> !views(screen.get(), PaywayItemView.class).isEmpty());
        return screen;
    }

    /**
     * Returns the first TextView in tree order whose trimmed text equals text exactly, or null;
     * callers use the null inside await to wait for text to appear, and buttons are found too
     * because they extend TextView.
     */
    private static TextView find(Activity activity, String text) {
        for (TextView view : views(activity, TextView.class)) {
            if (text.equals(view.getText().toString().trim())) {
                return view;
            }
        }
        return null;
    }

    private static <T extends View> List<T> views(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Pre-order, depth-first: a view is added before its children, so the indexes views() returns
     * follow the tree order that the tests' row indexes rely on.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
