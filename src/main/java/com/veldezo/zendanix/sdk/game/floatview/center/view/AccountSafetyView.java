/*
 * Builds one row per account fact from the current UserInfo, and rebuilds every row on each
 * refresh instead of updating them. Tappable rows start an OtherActivity page for a result. The
 * host's onActivityResult then calls setCorrelationAccount or refresh, so the change shows. The
 * linked account lives only in this view's field.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.view.BindPhoneDialog;
import com.veldezo.zendanix.sdk.game.model.UserInfo;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

/**
 * The account pages of the logged-in user, one row each: phone (bind or unbind), password, real
 * name and linked account. Each row opens its OtherActivity page for a result; the host hands the
 * result back through setCorrelationAccount (1211) or refresh (1212-1214).
 */
public class AccountSafetyView extends LinearLayout {

    /**
     * Request code of the linked-account page; its OK result carries the account name.
     */
    public static final int CORRELATION_REQUEST_CODE = 1211;
    public static final int UNBIND_REQUEST_CODE = 1213;

    /**
     * Told the account RelateAccountDialog has registered and linked.
     */
    public interface CorrelationAccountCallBack {
        void onCorrelated(String account);
    }

    /**
     * Value of the linked-account row; empty until a result sets it, and kept across refreshes.
     */
    private String correlationAccount = "";

    public AccountSafetyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DisplayUtil.getDip(context, 15);
        setPadding(padding, padding, padding, padding);
        // The rows are built at once, so the view is filled as soon as it is made.
        refresh();
    }

    public void setCorrelationAccount(String account) {
        correlationAccount = account;
        refresh();
    }

    /**
     * Rebuilds the rows from the user as it is now.
     */
    public void refresh() {
        // Clearing first stops repeated refreshes from stacking duplicate rows; with no user, the
        // view stays empty.
        removeAllViews();
        UserInfo user = GameSdk.getInstance(getContext()).getUserInfo();
        if (user == null) {
            return;
        }
        addRow("账号", user.getLoginAccount(), null, 0);
        // The phone row's target depends on state: with no phone it opens binding with
        // BindPhoneDialog's code, and with a phone it opens unbinding with 1213.
        if (StringUtil.isEmpty(user.getPhone())) {
            addRow("绑定手机", "未绑定", OtherActivity.CERTIFICATION_PHONE_TYPE, BindPhoneDialog.BIND_REQUEST_CODE);
        } else {
            addRow("绑定手机", user.getPhone(), OtherActivity.UNBINDING_PHONE_TYPE, UNBIND_REQUEST_CODE);
        }
        // Code -1 starts the page without asking for a result, so the host gets no callback.
        addRow("修改密码", "", OtherActivity.CHANGE_PASSWORD_TYPE, -1);
        // The same switch applies to real name: unverified opens the verify page for a result, and
        // verified only shows the info page.
        if (StringUtil.isEmpty(user.getRealNameInfo())) {
            addRow("实名认证", "未认证", OtherActivity.REAL_NAME_TYPE, RealNameVerifyView.REQUEST_CODE);
        } else {
            addRow("实名认证", "已认证", OtherActivity.REAL_NAME_INFO_TYPE, -1);
        }
        addRow("关联账号", correlationAccount, OtherActivity.CORRELATION_ACCOUNT_TYPE, CORRELATION_REQUEST_CODE);
    }

    /**
     * A label and its value; with a type, a tap opens that page (for a result unless the code is
     * negative).
     */
    private void addRow(String label, String value, final String type, final int requestCode) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.getDip(getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundDrawable(ShapeFactory.createDefaultShape(getContext()));
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextSize(15);
        labelView.setTextColor(0xff333333);
        // Weight 1 with zero width lets the label take the spare space, which pushes the value to
        // the right edge.
        row.addView(labelView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = new TextView(getContext());
        // The arrow suffix marks the rows that respond to taps.
        valueView.setText(type == null ? value : value + "  >");
        valueView.setTextSize(14);
        valueView.setTextColor(0xff999999);
        row.addView(valueView);
        if (type != null) {
            row.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Starting for a result needs an Activity, so the view must be built with an
                    // Activity context.
                    Intent intent = new Intent(getContext(), OtherActivity.class);
                    intent.putExtra(OtherActivity.TYPE, type);
                    ((Activity) getContext()).startActivityForResult(intent, requestCode);
                }
            });
        }
        addView(row);
    }
}
