/*
 * Shows the stored order, asks check_payways which ways fit its amount and builds one row for each
 * way. onClick handles the rows: it opens the large-amount page, toggles the coupon through
 * voucher_init, or selects a single way. The pay button reads the selection in pay(). Coin pay
 * answers through onActivityResult. The other ways go through requestOrder, which opens the
 * order's pay page once and asks again from onResume when that page closes. Every exit through end
 * reports to PaymentManager, which passes on only the first report of a pay.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.view.TitledPage;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayInfo;
import com.veldezo.zendanix.sdk.game.payment.view.PaywayItemView;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.BrowserUtil;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pay screen: the order, the pay ways check_payways offers as PaywayItemView rows, and the
 * pay button. "manualpay" opens OtherActivity's large-amount page, "daijinquan" takes a coupon
 * (voucher_init), "wanyoubi" pays through OtherActivity's coin-password page, the other ways
 * create the order here. The screen ends the pay: paid only when the order reply says so.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the coin-password page. onActivityResult acts only on replies that carry
     * it.
     */
    private static final int COIN_PAY_REQUEST = 1;

    /**
     * Read from PaymentManager in onCreate, so PaymentManager.pay must have stored an order before
     * this screen starts.
     */
    private PayInfo payInfo;
    private LinearLayout paywayLayout;
    private TextView payButton;
    /**
     * Every row shown, the coupon row included. The selection loop and pay() both scan it in list
     * order.
     */
    private List<PaywayItemView> rows = new ArrayList<PaywayItemView>();
    /**
     * Empty until voucher_init gives a coupon, and empty again once the coupon row is unselected.
     * It is sent as voucher_id, or as the coin page's ext.
     */
    private String voucherId = "";
    /**
     * The way picked by the last pay(), read later by requestOrder. It is null when no way was
     * selected.
     */
    private String payType;
    /** Set once the order's pay page was opened; the order is looked up again on return. */
    private boolean payPageShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen follows the game's orientation, and the sensor variant still allows either
        // side of it.
        setRequestedOrientation(GameSdk.getInstance(this).isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        payInfo = PaymentManager.getInstance(this).getPayInfo();
        int pad = DisplayUtil.getDip(this, 12);

        TitledPage page = new TitledPage(this, "支付中心");
        // The title bar's back reports a cancel to the game through PaymentManager.
        page.setBackListener(new TitledPage.BackListener() {
            @Override
            public void onBack() {
                PaymentManager.getInstance(PayActivity.this).finishPay(false);
            }
        });
        ScrollView scrollView = new ScrollView(this);
        // Height 0 with weight 1 lets the scroll view take all the height the title bar leaves.
        page.getContentLayout().addView(scrollView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        scrollView.addView(body);

        addText(body, "商品：" + payInfo.getGoodsName());
        addText(body, "金额：" + payInfo.getAmount() + "元");
        addText(body, "角色：" + PaymentManager.getInstance(this).getRoleName() + "（"
                + PaymentManager.getInstance(this).getServerName() + "）");
        addText(body, "选择支付方式");
        paywayLayout = new LinearLayout(this);
        paywayLayout.setOrientation(LinearLayout.VERTICAL);
        paywayLayout.setBackgroundColor(Color.WHITE);
        body.addView(paywayLayout);

        payButton = new TextView(this);
        payButton.setText("确认支付");
        payButton.setTextSize(16);
        payButton.setTextColor(Color.WHITE);
        payButton.setGravity(Gravity.CENTER);
        payButton.setBackgroundColor(0xffee751a);
        payButton.setContentDescription("payment-make-sure");
        payButton.setOnClickListener(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(this, 40));
        buttonParams.setMargins(0, pad, 0, 0);
        body.addView(payButton, buttonParams);
        setContentView(page);

        // The amount is sent so the server can offer only the ways that fit it. Rows are built
        // only when the reply's code is "0"; any other code shows the server's message and leaves
        // the list empty.
        HashMap<String, String> params = PaymentManager.buildParams(this);
        params.put("amount", String.valueOf(payInfo.getAmount()));
        PaymentManager.post(this, SdkConstants.CHECK_PAYWAYS_URL, params, "加载中...",
                new Callback() {
                    @Override
                    public void onSuccess(JSONObject reply) {
                        if ("0".equals(reply.optString("code"))) {
                            showPayways(reply.optJSONObject("data"));
                        } else {
                            GameSdk.showToast(PayActivity.this, reply.optString("message"));
                        }
                    }
                });
    }

    private void addText(LinearLayout parent, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(0xff333333);
        view.setPadding(0, DisplayUtil.getDip(this, 4), 0, DisplayUtil.getDip(this, 4));
        parent.addView(view);
    }

    /**
     * data: coin (the coin balance), coupon_count, payways [{type, name, icon}].
     */
    private void showPayways(JSONObject data) {
        // A success reply without data shows no rows, so the user can only leave.
        if (data == null) {
            return;
        }
        // Keeps the coupon count on the user info, with "0" when the reply has no count.
        GameSdk.getInstance(this).getUserInfo().setCouponCount(data.optString("coupon_count", "0"));
        JSONArray payways = data.optJSONArray("payways");
        // A missing payways array gives no rows. Every row starts unselected and gets the same
        // coin balance, 0 when coin is absent.
        for (int i = 0; payways != null && i < payways.length(); i++) {
            JSONObject item = payways.optJSONObject(i);
            PaywayItemView row = new PaywayItemView(this, new PaywayInfo(item.optString("type"),
                    item.optString("name"), item.optString("icon")), false, data.optInt("coin"));
            row.setOnClickListener(this);
            rows.add(row);
            paywayLayout.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(this, 50)));
        }
    }

    @Override
    public void onClick(View view) {
        // The pay button and all rows share this listener, so any other view that reaches here is
        // a row.
        if (view == payButton) {
            pay();
            return;
        }
        final PaywayItemView row = (PaywayItemView) view;
        String type = row.getPaywayInfo().getType();
        // The large-amount page takes over this order. This screen stays open underneath and
        // reports nothing at this point.
        if ("manualpay".equals(type)) {
            Intent intent = new Intent(this, OtherActivity.class);
            intent.putExtra(OtherActivity.TYPE, OtherActivity.MANUALPAY_TYPE);
            intent.putExtra("pay_info", payInfo);
            startActivity(intent);
        } else if ("daijinquan".equals(type)) {
            // A second click on a picked coupon drops it locally: the id is cleared and the row
            // shows a 0 discount, with no request sent.
            if (row.isPaywaySelected()) {
                voucherId = "";
                row.setPaywaySelected(false);
                row.setDiscountAmount("0");
                return;
            }
            // data: voucher_id and amount, the coupon's discount in yuan.
            HashMap<String, String> params = PaymentManager.buildParams(this);
            params.put("amount", String.valueOf(payInfo.getAmount()));
            // The row is marked only when the server returns a coupon, so a failed reply leaves it
            // unselected and voucherId unchanged.
            PaymentManager.post(this, SdkConstants.VOUCHER_INIT_URL, params, "加载中...",
                    new Callback() {
                        @Override
                        public void onSuccess(JSONObject reply) {
                            JSONObject data = reply.optJSONObject("data");
                            if ("0".equals(reply.optString("code")) && data != null) {
                                voucherId = data.optString("voucher_id");
                                row.setPaywaySelected(true);
                                row.setDiscountAmount(data.optString("amount", "0"));
                            } else {
                                GameSdk.showToast(PayActivity.this, reply.optString("message"));
                            }
                        }
                    });
        } else {
            // The coupon row is a discount, not a way, so it keeps its own selection.
            for (PaywayItemView other : rows) {
                // Example: clicking alipay_wap while wanyoubi is selected unselects wanyoubi and
                // selects alipay_wap, and a selected daijinquan row stays selected.
                if (!"daijinquan".equals(other.getPaywayInfo().getType())) {
                    other.setPaywaySelected(other == row);
                }
            }
        }
    }

    private void pay() {
        // Reset so that an earlier pick is never reused. If several non-coupon rows were selected,
        // the last one in the list would win.
        payType = null;
        for (PaywayItemView row : rows) {
            String type = row.getPaywayInfo().getType();
            if (row.isPaywaySelected() && !"daijinquan".equals(type)) {
                payType = type;
            }
        }
        if (payType == null) {
            GameSdk.showToast(this, "请选择支付方式");
        } else if ("wanyoubi".equals(payType)) {
            Intent intent = new Intent(this, OtherActivity.class);
            intent.putExtra(OtherActivity.TYPE, OtherActivity.AUTHENTICATE_PAYMENT_PASSWORD_TYPE);
            intent.putExtra("payInfo", payInfo);
            intent.putExtra("ext", voucherId);
            startActivityForResult(intent, COIN_PAY_REQUEST);
        } else {
            requestOrder();
        }
    }

    /**
     * data: order_id, status ("1" paid) and pay_url, the page that pays the order. The order is
     * looked up once more after its pay page closes.
     */
    private void requestOrder() {
        // The coin password is sent empty, because these ways do not use it.
        PaymentManager.createOrder(this, payInfo, payType, voucherId, "", new Callback() {
            @Override
            public void onSuccess(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                // Without data the URL is "", which the check below treats as having no page to
                // open.
                String payUrl = data == null ? "" : data.optString("pay_url");
                if (!"0".equals(reply.optString("code"))) {
                    GameSdk.showToast(PayActivity.this, reply.optString("message"));
                } else if (PaymentManager.isPaid(reply) || payPageShown || payUrl.length() == 0) {
                    end(PaymentManager.isPaid(reply));
                } else {
                    // Set before the page opens, so the onResume that runs when the page closes
                    // asks about the order again.
                    payPageShown = true;
                    BrowserUtil.openWebPage(PayActivity.this, "支付", payUrl, null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after a pay page was opened. The onResume that follows onCreate, or a return
        // from the large-amount page, does nothing.
        if (payPageShown) {
            requestOrder();
        }
    }

    /**
     * OtherActivity's coin-password page answers RESULT_OK with "result": 1 paid, 0 not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a reply without RESULT_OK, leaves this screen open for another try.
        if (requestCode == COIN_PAY_REQUEST && resultCode == RESULT_OK && data != null) {
            end(data.getIntExtra("result", 0) == 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default behaviour so that Back reports a cancel before the screen closes.
        end(false);
    }

    /**
     * finishPay ignores every call after the first, so a later end cannot turn a reported payment
     * into a cancel.
     */
    private void end(boolean paid) {
        PaymentManager.getInstance(this).finishPay(paid);
        finish();
    }

    /**
     * Shared failure handling; each use supplies only onSuccess. A null message falls back to a
     * generic network-error toast.
     */
    private abstract class Callback implements ResponseCallback<JSONObject> {

        @Override
        public void onFailure(int code, String message) {
            GameSdk.showToast(PayActivity.this, message == null ? "网络异常，请稍后再试" : message);
        }
    }
}
