/*
 * Builds the coin-password page inside a TitledPage: the amount, a masked password box and a pay
 * button. The button creates the order through PaymentManager.createOrder with pay type wanyoubi,
 * the coupon id and the trimmed password. The host learns the outcome through
 * PaymentPasswordListener and leaves through FinishListener; both are set after construction and
 * may stay null. A reply with a code other than "0", or a network failure, only shows a toast, so
 * the page stays open for another try.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.activity.view.TitledPage;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.payment.PayInfo;
import com.veldezo.zendanix.sdk.game.payment.PaymentManager;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

import org.json.JSONObject;

/**
 * Pays the order with platform coin ("wanyoubi") after the coin password: the order request
 * carries the password, a wrong one comes back as the server's message. voucherId is the coupon id
 * chosen on the pay screen.
 */
public class PaymentPasswordView extends TitledPage {

    private PayInfo payInfo;
    /**
     * Never null after construction; this is what createOrder sends as voucher_id.
     */
    private String voucherId;
    private InputEditText passwordEdit;
    private TextView okButton;
    private FinishListener finishListener;
    private PaymentPasswordListener paymentPasswordListener;

    /** Told the paid order's result: 1 paid, 0 not. */
    public interface PaymentPasswordListener {
        void onResult(int result);
    }

    public PaymentPasswordView(Context context, PayInfo payInfo, String voucherId) {
        super(context, "支付密码");
        this.payInfo = payInfo;
        // A null coupon becomes "", so an order without a coupon still sends an empty voucher_id.
        this.voucherId = voucherId == null ? "" : voucherId;
        int pad = DisplayUtil.getDip(context, 12);
        contentLayout.setPadding(pad, pad, pad, pad);

        TextView amountView = new TextView(context);
        amountView.setText("支付金额：" + payInfo.getAmount() + "元");
        amountView.setTextSize(14);
        amountView.setTextColor(0xff333333);
        contentLayout.addView(amountView);

        passwordEdit = new InputEditText(context);
        passwordEdit.setHint("请输入支付密码");
        // The password variation masks the typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(0, pad, 0, pad);
        contentLayout.addView(passwordEdit, editParams);

        okButton = new TextView(context);
        okButton.setText("确认支付");
        okButton.setTextSize(16);
        okButton.setTextColor(Color.WHITE);
        okButton.setGravity(Gravity.CENTER);
        okButton.setBackgroundColor(0xffee751a);
        okButton.setOnClickListener(this);
        contentLayout.addView(okButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 40)));
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setPaymentPasswordListener(PaymentPasswordListener listener) {
        this.paymentPasswordListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the pay button is taken as leaving, and the password is neither sent
        // nor kept.
        if (view != okButton) {
            // The title bar's back and close end the page without a result.
            if (finishListener != null) {
                finishListener.onFinish();
            }
            return;
        }
        // Trimmed, so a password of only spaces counts as empty and is never sent, and outer
        // spaces are never part of the password sent.
        String password = passwordEdit.getText().toString().trim();
        if (password.length() == 0) {
            GameSdk.showToast(getContext(), "请输入支付密码");
            return;
        }
        PaymentManager.createOrder(getContext(), payInfo, "wanyoubi", voucherId, password,
                new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject reply) {
                        // Any code other than "0" only shows a toast; the listener hears nothing,
                        // so the user can type again.
                        if (!"0".equals(reply.optString("code"))) {
                            GameSdk.showToast(getContext(), reply.optString("message"));
                        } else if (paymentPasswordListener != null) {
                            // Example: code "0" with status "1" reports 1; code "0" with any other
                            // status, or without data, reports 0.
                            paymentPasswordListener.onResult(PaymentManager.isPaid(reply) ? 1 : 0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A null message falls back to a generic network-error text.
                        GameSdk.showToast(getContext(), message == null ? "网络异常，请稍后再试" : message);
                    }
                });
    }
}
