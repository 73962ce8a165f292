/*
 * Builds a form page in a TitledPage that shows the order id and amount and takes the remitter's
 * name, bank and account. Submit checks that all three are filled, then posts them with the order
 * id and amount through PaymentManager.post. The page closes through finish only when the reply's
 * code is "0". Title-bar clicks call finish at once, and finish does nothing until a
 * FinishListener is set.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.view.TitledPage;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.payment.PayInfo;
import com.veldezo.zendanix.sdk.game.payment.PaymentManager;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Shown over ManualPayView once the large-amount order exists: the order id and amount, and a
 * form for the remitter's name, bank and account, sent to bank_info so that the transfer can be
 * matched to the order. Back, close and a sent form end it through the finish listener.
 */
public class SupplementInfoView extends TitledPage {

    /**
     * The order the remittance belongs to; it is shown and then sent unchanged as order_id.
     */
    private String orderId;
    private PayInfo payInfo;
    private InputEditText nameEdit;
    private InputEditText bankEdit;
    private InputEditText accountEdit;
    private TextView submitButton;
    private FinishListener finishListener;

    public SupplementInfoView(Context context, String orderId, PayInfo payInfo) {
        super(context, "补充汇款信息");
        this.orderId = orderId;
        this.payInfo = payInfo;
        int pad = DisplayUtil.getDip(context, 12);
        contentLayout.setPadding(pad, pad, pad, pad);

        addText("订单号：" + orderId);
        addText("金额：" + payInfo.getAmount() + "元");
        nameEdit = addEdit("汇款人姓名");
        bankEdit = addEdit("汇款银行");
        accountEdit = addEdit("汇款账号");

        submitButton = new TextView(context);
        submitButton.setText("提交");
        submitButton.setTextSize(16);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setBackgroundColor(0xffee751a);
        submitButton.setOnClickListener(this);
        contentLayout.addView(submitButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 40)));
    }

    /**
     * Views are appended in call order, so the constructor's order of calls sets the layout from
     * top to bottom.
     */
    private void addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(0xff333333);
        contentLayout.addView(view);
    }

    /**
     * Each box gets a 10dp bottom gap. The returned box is kept so its text can be read on submit.
     */
    private InputEditText addEdit(String hint) {
        InputEditText edit = new InputEditText(getContext());
        edit.setHint(hint);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DisplayUtil.getDip(getContext(), 10));
        contentLayout.addView(edit, params);
        return edit;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * With no listener set, nothing happens and the page stays open.
     */
    private void finish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onClick(View view) {
        // Everything except submit comes here, and nothing typed is sent.
        if (view != submitButton) {
            finish();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        String bank = bankEdit.getText().toString().trim();
        String account = accountEdit.getText().toString().trim();
        // All three fields must be non-empty after trimming. For example, a name of only spaces is
        // refused with a toast and nothing is sent.
        if (name.length() == 0 || bank.length() == 0 || account.length() == 0) {
            GameSdk.showToast(getContext(), "请填写完整的汇款信息");
            return;
        }
        HashMap<String, String> params = PaymentManager.buildParams(getContext());
        params.put("order_id", orderId);
        params.put("amount", String.valueOf(payInfo.getAmount()));
        params.put("remit_name", name);
        params.put("remit_bank", bank);
        params.put("remit_account", account);
        PaymentManager.post(getContext(), SdkConstants.BANK_INFO_URL, params, "提交中...",
                new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject reply) {
                        // The server's message is shown on success and failure alike. Only code
                        // "0" closes the page, so a refused form stays filled for correction.
                        GameSdk.showToast(getContext(), reply.optString("message"));
                        if ("0".equals(reply.optString("code"))) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A network failure keeps the form as it is, and a null message falls back
                        // to a generic network-error text.
                        GameSdk.showToast(getContext(), message == null ? "网络异常，请稍后再试" : message);
                    }
                });
    }
}
