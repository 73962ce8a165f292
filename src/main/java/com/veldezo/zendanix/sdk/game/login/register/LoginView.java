/*
 * init builds the page in order: buildPanel with a close image wired to the host's navigation
 * listener, then the two input rows and the login button, then the link row. The login button
 * requires both fields to be non-empty before calling LoginManager.loginByAccount. Its success
 * listener casts the context to Activity to close the host. Failure toasts come from
 * LoginManager.LoginCallback, so this view only reports empty fields itself.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.LoginResponse;
import com.veldezo.zendanix.sdk.game.UiConstants.ViewIds;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.listener.OnConfirmAuthorizationListener;
import com.veldezo.zendanix.sdk.game.login.store.AccountStore;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

/**
 * The account and password login: account and password fields (filled with the last account
 * used), the login button, and the "账号注册" / "手机注册" links. The links and the close image go
 * to the host's listener, which tells them apart by their ids (UiConstants.ViewIds). The
 * context must be the host Activity: a login closes it.
 */
public class LoginView extends PanelView {

    /**
     * The host's click listener, shared by the close image and both links.
     */
    private View.OnClickListener navigation;
    private EditText accountEdit;
    private EditText passwordEdit;

    public LoginView(Context context, View.OnClickListener navigation) {
        super(context);
        // Stored before init, because buildPanel and addLink attach it.
        this.navigation = navigation;
        init(context);
    }

    @Override
    protected void init(Context context) {
        buildPanel(context, "登录", ViewIds.closeImage, navigation);
        initBody(context);
        initFooter(context);
    }

    @Override
    protected void initBody(final Context context) {
        accountEdit = addRow(context, "zendanix_user_account.png", "6-20位字母或数字",
                ViewIds.editAccount, InputType.TYPE_CLASS_TEXT);
        passwordEdit = addRow(context, "zendanix_password.png", "6-20位的密码",
                ViewIds.editPassword, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Null when no account has been saved; otherwise element 0 is put into the account field
        // and element 1 into the password field.
        String[] last = AccountStore.getLastAccount(context);
        if (last != null) {
            accountEdit.setText(last[0]);
            passwordEdit.setText(last[1]);
        }
        addButton(context, "登录", ViewIds.loginButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // Only emptiness is checked, account first, so a form with both fields empty shows
                // the account message.
                if (StringUtil.isEmpty(account)) {
                    Toast.makeText(context, "请输入帐号", Toast.LENGTH_LONG).show();
                } else if (StringUtil.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_LONG).show();
                } else {
                    // TYPE_ACCOUNT means a login with no phone on file opens the phone binding
                    // after the host closes.
                    LoginManager.loginByAccount(account, password, LoginManager.getInstance(context)
                            .new LoginCallback(LoginManager.TYPE_ACCOUNT, new OnConfirmAuthorizationListener() {
                        @Override
                        public void onComplete(LoginResponse userInfo) {
                            ((Activity) context).finish();
                        }
                    }));
                }
            }
        });
    }

    @Override
    protected void initFooter(Context context) {
        // The links get their own horizontal row, 12 dip below the button.
        LinearLayout links = new LinearLayout(context);
        LinearLayout.LayoutParams linksParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linksParams.setMargins(0, DisplayUtil.getDip(context, 12), 0, 0);
        body.addView(links, linksParams);
        addLink(context, links, "账号注册", ViewIds.accountRegisterText, Gravity.LEFT);
        addLink(context, links, "手机注册", ViewIds.phoneRegisterText, Gravity.RIGHT);
    }

    private void addLink(Context context, LinearLayout links, String text, String id, int gravity) {
        TextView link = new TextView(context);
        link.setText(text);
        link.setTextSize(12);
        link.setTextColor(0xFFED741E);
        link.setGravity(gravity);
        link.setContentDescription(id);
        link.setOnClickListener(navigation);
        // Width 0 with weight 1 gives each link half the row; the gravity then places one text at
        // the left edge and the other at the right.
        links.addView(link, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
