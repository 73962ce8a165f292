/*
 * Hosts one page at a time in a centred frame; show swaps the frame's only child. onBackPressed
 * checks that child to choose between returning to the login page and closing. Registration is
 * sent from here through LoginManager.register with a callback whose listener finishes the
 * activity. Registering with LoginManager on create and unregistering on destroy lets requests
 * made while the screen lives show their dialogs on it.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.LoginResponse;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.UiConstants.ViewIds;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.listener.OnConfirmAuthorizationListener;
import com.veldezo.zendanix.sdk.game.login.register.LoginView;
import com.veldezo.zendanix.sdk.game.login.register.PhoneLoginView;
import com.veldezo.zendanix.sdk.game.login.register.RegisterDialog;
import com.veldezo.zendanix.sdk.game.login.register.RegisterView;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.BrowserUtil;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

/**
 * The login screen: a 300 x 250 dip panel that shows the account login (LoginView), the register
 * form (RegisterView) or the phone and SMS-code login (PhoneLoginView). A login from any of them
 * closes the screen; closing it without a login tells LoginManager.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    /**
     * Which screen shows first: 1 the register form, 2 the account login. sdkLogin sets it from
     * the last digit of the IMEI (half of the devices each).
     */
    public static int registerTag = 2;

    /**
     * Always holds exactly one page, because show clears it before adding.
     */
    private FrameLayout panel;
    /**
     * Made once per activity and reused, so returning to it keeps what was typed. The identity
     * check in onBackPressed depends on this single instance.
     */
    private LoginView loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Locks the screen to the game's orientation, following the sensor only within landscape
        // or within portrait.
        if (GameSdk.getInstance(this).isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // Runs before any page exists, so the first request already finds the screen for its
        // loading dialog.
        LoginManager.getInstance(this).setScreen(this);

        RelativeLayout root = new RelativeLayout(this);
        panel = new FrameLayout(this);
        panel.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("login_bg.9.png"));
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(this, 300), DisplayUtil.getDip(this, 250));
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(panel, panelParams);
        setContentView(root);

        loginView = new LoginView(this, this);
        // Any value other than 1 opens the account login.
        if (registerTag == 1) {
            showRegister();
        } else {
            show(loginView);
        }
    }

    /**
     * The previous page is removed rather than hidden, so only the login page, which is kept in a
     * field, keeps its state across switches.
     */
    private void show(View view) {
        panel.removeAllViews();
        panel.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    private void showRegister() {
        // A new form on every visit, so its fields start empty each time.
        RegisterView registerView = new RegisterView(this);
        registerView.setOnRegisterOKListener(new RegisterDialog.OnRegisterOKListener() {
            @Override
            public void onRegisterOK(String account, String password) {
                LoginManager.register(account, password, LoginManager.getInstance(RegisterActivity.this)
                        .new LoginCallback(LoginManager.TYPE_REGISTER, new OnConfirmAuthorizationListener() {
                    @Override
                    public void onComplete(LoginResponse userInfo) {
                        // Finishing here skips onLoginClosed; the StatusCallback has already had
                        // onResult from onLogin.
                        finish();
                    }
                }));
            }
        });
        registerView.setOnShowAgreementListener(new RegisterDialog.OnShowAgreementListener() {
            @Override
            public void onShowAgreement() {
                // Opens GameSdk.agreementUrl under a title; the form stays as it is underneath.
                BrowserUtil.openWebPage(RegisterActivity.this, "用户协议", GameSdk.agreementUrl, null);
            }
        });
        registerView.setOnRegisterCancelListener(new RegisterDialog.OnRegisterCancelListener() {
            @Override
            public void onRegisterCancel() {
                // Cancel returns to the kept login page.
                show(loginView);
            }
        });
        show(registerView);
    }

    /**
     * The login screen's links and the back and close images, told apart by their ids.
     */
    @Override
    public void onClick(View v) {
        // Pages store their ids as content descriptions, so the description text is what gets
        // matched; an unmatched id does nothing.
        String id = String.valueOf(v.getContentDescription());
        if (ViewIds.accountRegisterText.equals(id)) {
            showRegister();
        } else if (ViewIds.phoneRegisterText.equals(id)) {
            // A fresh phone page each time, with this activity as its click listener.
            show(new PhoneLoginView(this, this));
        } else if (ViewIds.backImage.equals(id)) {
            show(loginView);
        } else if (ViewIds.closeImage.equals(id)) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        // From any other page, back returns to the login page; on the login page it acts as close
        // and tells LoginManager.
        if (panel.getChildAt(0) != loginView) {
            show(loginView);
        } else {
            close();
        }
    }

    private void close() {
        // LoginManager is told before finishing so the StatusCallback gets onFinish; a plain
        // finish, as after a login, skips that.
        LoginManager.getInstance(this).onLoginClosed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared so that later requests fall back to the stored context instead of the finished
        // activity.
        LoginManager.getInstance(this).setScreen(null);
        super.onDestroy();
    }
}
