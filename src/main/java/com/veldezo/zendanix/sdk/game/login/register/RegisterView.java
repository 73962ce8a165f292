/*
 * Builds a registration form entirely in code: a title bar with a back button, account and
 * password fields with clear and visibility icons, a register button, a phone one-key register
 * button and an agreement line. Sections are tied together by fixed view ids (66 title, 67
 * agreement strip, 68 account, 69 password) used in RelativeLayout rules. Every click goes through
 * one onClick. It validates the typed account and password before passing them to the register
 * listener, forwards back and agreement taps to their listeners, or starts a phone login through
 * GameSdk and LoginManager that finishes the hosting Activity on completion. Callers wire the
 * three listeners through the setters. While a listener is null, its click does nothing past the
 * checks.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.tracking.TrackingEventHandleManager;
import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.widget.button.ActionButton;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.LoginResponse;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneAuthDialog;
import com.veldezo.zendanix.sdk.game.login.listener.OnConfirmAuthorizationListener;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.AccountStorage;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.PreferenceStore;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Acts as its own click listener for the back button, clear icon, agreement texts and both
 * register buttons. Children are added to it with RelativeLayout.LayoutParams.
 */
public class RegisterView extends BaseFloatView implements OnClickListener {
    private ActionButton oneKeyRegisterButton;
    private EditText passwordEdit;
    private ImageView clearAccountView;
    private ImageView passwordToggleView;
    private EditText accountEdit;
    private Button registerButton;
    /**
     * Set in init and used as the Context for tracking, GameSdk, LoginManager and preference
     * calls. The phone-login completions cast it to Activity and finish it, so those paths need an
     * Activity context.
     */
    public Context mContext;
    private ImageView backButton;
    private TextView agreeTextView, agreementLink;
    /**
     * Receive a validated account and password, a request to show the agreement, and a back press.
     * Each may stay null, and then the matching click goes no further than its checks.
     */
    private RegisterDialog.OnRegisterOKListener registerListener;
    private RegisterDialog.OnShowAgreementListener agreementListener;
    private RegisterDialog.OnRegisterCancelListener cancelListener;
    /**
     * Epoch-millisecond stamps of the last accepted click on each register button. Both start at
     * 0, so the first click on each always passes the one-second guard in onClick.
     */
    private long lastRegisterClickTime = 0, lastPhoneClickTime;
    /**
     * Drawable currently shown by the password toggle. It is reloaded and replaced on each toggle
     * click.
     */
    private Drawable passwordToggleIcon;
    /**
     * Read while the password field is built and flipped by the toggle's click listener.
     */
    private boolean passwordVisible = false;// 密码栏显示与隐藏
    /**
     * Created on the thread that constructs the view, so runnables posted to it, such as the
     * phone-fetch failure Toast, run on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Field initializers have run by the time init is called here, so initPasswordField sees
     * passwordVisible as false.
     */
    public RegisterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only stores the flag and does not re-apply a transformation or icon to the built field.
     * Setting it after construction only changes which branch the next toggle click takes.
     */
    public void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
    }

    @Override
    protected void init(Context context) {
        // Must be set before any click, since onClick uses it for tracking and SDK calls. The body
        // is later placed between the title (id 66) and the agreement strip (id 67) by rules that
        // name those ids.
        mContext = context;
        initTitle(context);
        initAgreement(context);
        initBody(context);
    }

    @Override
    protected void initTitle(Context context) {

        RelativeLayout tittleLayout = new RelativeLayout(context);
        // Id 66 is the anchor for the body's RelativeLayout.BELOW rule in initBody, so changing it
        // means changing that rule too.
        tittleLayout.setId(66);
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 48));
        tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tittleLayout.setGravity(Gravity.CENTER);

        addView(tittleLayout, tittleLayoutParams);

        TextView titleTxtView = new TextView(context);

        RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTxtView.setGravity(Gravity.CENTER);
        titleTxtView.setText("注册账号");
        titleTxtView.setTextSize(18);
        titleTxtView.setTextColor(0xFF353535);
        tittleLayout.addView(titleTxtView, titleTxtViewParams);

        backButton = new ImageView(context);
        backButton.setImageDrawable(ResourceLoader.loadDrawable("go_back.png"));
        // The 30dp square with 8dp padding on every side leaves a 14dp area for the arrow image
        // (30 - 8 - 8) while keeping a 30dp touch target.
        RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(context, 30),
                DisplayUtil.getDip(context, 30));
        backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backViewParams.setMargins(DisplayUtil.getDip(context, 10), 0, 0, 0);
        backButton.setPadding(DisplayUtil.getDip(context, 8),
                DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
                DisplayUtil.getDip(context, 8));
        // In onClick this calls cancelListener.onRegisterCancel when a cancel listener is set.
        backButton.setOnClickListener(this);
        backButton.setContentDescription("image-back");
        tittleLayout.addView(backButton, backViewParams);
    }

    @Override
    protected void initBody(Context context) {
        RelativeLayout bodyLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The body stretches between the title bar (66) and the agreement strip (67). Its
        // MATCH_PARENT height is bounded by these two rules.
        bodyLayoutParams.addRule(RelativeLayout.BELOW, 66);
        bodyLayoutParams.addRule(RelativeLayout.ABOVE, 67);
        bodyLayoutParams.setMargins(DisplayUtil.getDip(context, 30),
                DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 30),
                0);
        bodyLayout.setGravity(Gravity.CENTER);
        addView(bodyLayout, bodyLayoutParams);
        // The account field takes id 68, which the password field and both dividers reference. All
        // of them therefore live in this same bodyLayout.
        initAccountField(bodyLayout, context);
        initPasswordField(bodyLayout, context);

        registerButton = new Button(context);
        registerButton.setBackgroundDrawable(ResourceLoader
                .loadNinePatchDrawable("register_btn_bg.9.png"));
        RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 26));
        // Both buttons align to the bottom of bodyLayout. The 40dp bottom margin lifts this 26dp
        // button above the one-key button, leaving a 14dp gap (40 - 26).
        registerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        registerButtonParams.setMargins(0, 0, 0, DisplayUtil.getDip(context, 40));
        registerButton.setPadding(0, 0, 0, 0);
        registerButton.setText("立即注册");
        registerButton.setTextSize(12.0f);
        registerButton.setTextColor(0xFFED741E);
        registerButton.setOnClickListener(this);
        registerButton.setContentDescription("btn-register");

        bodyLayout.addView(registerButton, registerButtonParams);

        // Sits at the very bottom of bodyLayout with no margin. Its clicks go to the phone-login
        // branch of onClick, which has its own debounce stamp.
        oneKeyRegisterButton = new ActionButton(context);
        RelativeLayout.LayoutParams oneKeyButtonParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 26));
        oneKeyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        oneKeyRegisterButton.setText("手机一键注册");
        oneKeyRegisterButton.setTextSize(12.0f);
        oneKeyRegisterButton.setTextColor(Color.WHITE);
        oneKeyRegisterButton.setOnClickListener(this);
        oneKeyRegisterButton.setContentDescription("btn-phone-register");
        bodyLayout.addView(oneKeyRegisterButton, oneKeyButtonParams);

    }

    private void initPasswordField(RelativeLayout parent, Context context) {
        FrameLayout passwordLayout = new FrameLayout(context);
        // Id 69 is referenced by the divider placed below this field.
        passwordLayout.setId(69);
        RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context,
                30));
        // Placed 14dp under the account field (id 68).
        passwordLayoutParams.addRule(RelativeLayout.BELOW, 68);
        passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        passwordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 14), 0,
                0);
        parent.addView(passwordLayout, passwordLayoutParams);

        TextView passwordLabel = new TextView(context);
        passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
        passwordLabel.setGravity(Gravity.CENTER_VERTICAL);

        Drawable passwordDrawable = ResourceLoader
                .loadDrawable("zendanix_password.png");
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set to an
        // 18dp square first. Without bounds the icon would not appear.
        passwordDrawable.setBounds(0, 0,
                DisplayUtil.getDip(this.getContext(), 18),
                DisplayUtil.getDip(this.getContext(), 18));
        passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
        passwordLayout.addView(passwordLabel);

        passwordEdit = new EditText(context);
        passwordEdit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The 40dp left padding clears the 10dp label padding plus the 18dp icon. The 30dp right
        // padding keeps text out from under the 30dp toggle on the right.
        passwordEdit.setPadding(DisplayUtil.getDip(context, 40), 0,
                DisplayUtil.getDip(context, 30), 0);
        passwordEdit.setBackgroundColor(Color.TRANSPARENT);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setHint("6-20位的密码");
        passwordEdit.setHintTextColor(0xFFBFBFBF);
        passwordEdit.setTextColor(0xFF646464);
        passwordEdit.setTextSize(12.0f);
        passwordEdit.setContentDescription("edit-password");
        passwordLayout.addView(passwordEdit);

        passwordToggleView = new ImageView(context);
        FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(
                DisplayUtil.getDip(context, 30),
                DisplayUtil.getDip(context, 30));
        toggleParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        passwordToggleView.setLayoutParams(toggleParams);
        passwordToggleView.setPadding(DisplayUtil.getDip(context, 8),
                DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
                DisplayUtil.getDip(context, 8));
        // Hidden until the field holds text. The TextWatcher below switches it.
        passwordToggleView.setVisibility(View.GONE);
        // Picks the starting pair from passwordVisible. True pairs PasswordTransformationMethod
        // with zendanix_ycmm.png, and false pairs HideReturnsTransformationMethod with
        // zendanix_xsmm.png. The toggle listener uses the same two pairs, so icon and
        // transformation stay matched.
        if (passwordVisible) {
            passwordToggleIcon = ResourceLoader
                    .loadDrawable("zendanix_ycmm.png");
            passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            passwordToggleIcon = ResourceLoader
                    .loadDrawable("zendanix_xsmm.png");
            passwordEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        }
        // Each click flips passwordVisible and applies the other pair, loading the drawable from
        // ResourceLoader on every click and pushing it through setPasswordToggleIcon.
        passwordToggleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    passwordToggleIcon = ResourceLoader
                            .loadDrawable("zendanix_xsmm.png");
                    setPasswordToggleIcon(passwordToggleIcon);
                } else {
                    passwordVisible = true;
                    passwordEdit
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    passwordToggleIcon = ResourceLoader
                            .loadDrawable("zendanix_ycmm.png");
                    setPasswordToggleIcon(passwordToggleIcon);
                }
            }
        });

        // Applies the icon chosen above. The view itself stays hidden until text is entered.
        setPasswordToggleIcon(passwordToggleIcon);

        passwordLayout.addView(passwordToggleView);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    passwordToggleView.setVisibility(View.GONE);
                } else {
                    passwordToggleView.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.BELOW, 69);
        // The -1dp top margin pulls the 1dp divider up to overlap the bottom edge of the field
        // above it.
        lineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
        lineTextView.setBackgroundColor(0xFFC1C1C1);

        parent.addView(lineTextView, lineTextViewParams);
    }

    /**
     * Also called by the toggle listener. An icon set from outside lasts only until the next
     * toggle click replaces it with one of the two loaded drawables.
     */
    public void setPasswordToggleIcon(Drawable drawable) {
        passwordToggleView.setImageDrawable(drawable);
    }

    private void initAccountField(RelativeLayout parent, Context context) {
        FrameLayout loginAccountLayout = new FrameLayout(context);
        // Id 68 is referenced by the password field's BELOW rule and by the divider under this
        // field.
        loginAccountLayout.setId(68);
        RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context,
                30));
        // There is no BELOW rule, so this field sits at the top of bodyLayout.
        loginAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(loginAccountLayout, loginAccountLayoutParams);

        TextView loginAccountLabel = new TextView(context);
        loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        loginAccountLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
        loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);

        Drawable accountDrawable = ResourceLoader
                .loadDrawable("zendanix_user_account.png");
        accountDrawable.setBounds(0, 0,
                DisplayUtil.getDip(this.getContext(), 18),
                DisplayUtil.getDip(this.getContext(), 18));
        loginAccountLabel
                .setCompoundDrawables(accountDrawable, null, null, null);
        loginAccountLayout.addView(loginAccountLabel);
        accountEdit = new EditText(context);
        accountEdit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        accountEdit.setPadding(DisplayUtil.getDip(context, 40), 0, 0, 0);
        accountEdit.setBackgroundColor(Color.TRANSPARENT);
        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountEdit.setHint("6-20位字母、数字,首位为字母");
        accountEdit.setHintTextColor(0xFFBFBFBF);
        accountEdit.setTextColor(0xFF646464);
        accountEdit.setTextSize(12.0f);
        accountEdit.setContentDescription("edit-account");
        loginAccountLayout.addView(accountEdit);

        clearAccountView = new ImageView(context);
        FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
                DisplayUtil.getDip(context, 30),
                DisplayUtil.getDip(context, 30));
        clearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        clearAccountView.setLayoutParams(clearLayoutParams);
        clearAccountView.setPadding(DisplayUtil.getDip(context, 8),
                DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
                DisplayUtil.getDip(context, 8));
        clearAccountView.setImageDrawable(ResourceLoader
                .loadDrawable("shoumeg_close_dele.png"));
        // In onClick a tap empties both the account and the password fields.
        clearAccountView.setOnClickListener(this);
        clearAccountView.setVisibility(View.GONE);
        // Shows the clear icon at build time only if the field already holds text. Afterwards the
        // TextWatcher below keeps visibility in step.
        if (!accountEdit.getText().toString().equals("")) {
            clearAccountView.setVisibility(View.VISIBLE);
        }
        loginAccountLayout.addView(clearAccountView);

        accountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the password toggle: the icon is visible only while the account
                // field is non-empty.
                if (TextUtils.isEmpty(editable)) {
                    clearAccountView.setVisibility(View.GONE);
                } else {
                    clearAccountView.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.BELOW, 68);
        lineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
        lineTextView.setBackgroundColor(0xFFC1C1C1);
        parent.addView(lineTextView, lineTextViewParams);
    }

    @Override
    protected void initAgreement(Context context) {
        RelativeLayout agreementLayout = new RelativeLayout(context);
        // Id 67 anchors the body's ABOVE rule. The strip is 40dp tall at the parent's bottom, with
        // 8dp top and bottom padding and 30dp side margins matching the body's.
        agreementLayout.setId(67);
        RelativeLayout.LayoutParams agreementLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 40));
        agreementLayout.setPadding(0, DisplayUtil.getDip(context, 8), 0,
                DisplayUtil.getDip(context, 8));
        agreementLayoutParams.setMargins(DisplayUtil.getDip(context, 30), 0,
                DisplayUtil.getDip(context, 30), 0);
        agreementLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(agreementLayout, agreementLayoutParams);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        agreementLayout.addView(textLayout, textLayoutParams);

        agreeTextView = new TextView(context);
        LinearLayout.LayoutParams agreeTextParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        agreeTextView.setText("注册表示同意");
        agreeTextView.setTextColor(Color.argb(255, 0x8f, 0x8f, 0x8f));
        agreeTextView.setTextSize(10.0f);
        // onClick has no branch for agreeTextView, so a tap on this leading text falls through
        // every comparison there.
        agreeTextView.setOnClickListener(this);
        agreeTextView.setGravity(10);
        textLayout.addView(agreeTextView, agreeTextParams);

        agreementLink = new TextView(context);
        LinearLayout.LayoutParams agreementLinkParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        agreementLinkParams.setMargins(0, 0, DisplayUtil.getDip(context, 20), 0);
        // The font span's color applies to all text inside it and overrides the gray given by
        // setTextColor below.
        String agreementText = "<font color=\"#ED741E\"> 《示例用户协议》</font>";
        agreementLink.setText(Html.fromHtml(agreementText));
        agreementLink.setTextColor(Color.argb(255, 0x8f, 0x8f, 0x8f));
        agreementLink.setTextSize(10.0f);
        agreementLink.setOnClickListener(this);
        agreementLink.setGravity(10);
        textLayout.addView(agreementLink, agreementLinkParams);

    }

    public String getLoginAccount() {
        // Returns "" rather than null while the field does not exist yet, so the
        // StringUtil.isEmpty checks in onClick get a String either way.
        return accountEdit != null ? accountEdit.getText().toString() : "";
    }

    /**
     * Same empty-string fallback as getLoginAccount.
     */
    public String getPassword() {
        return passwordEdit != null ? passwordEdit.getText().toString() : "";
    }

    /**
     * Setting text fires the account TextWatcher, so any non-empty value makes the clear icon
     * visible.
     */
    public void setLoginAccount(String loginAccount) {
        accountEdit.setText(loginAccount);
    }

    /**
     * Fires the password TextWatcher, showing the visibility toggle for non-empty input.
     */
    public void setPassword(String password) {
        passwordEdit.setText(password);

    }

    @Override
    public void onClick(View view) {
        if (view == registerButton) {
            // The time is stamped before validation. A click at 5000 ms followed by one at 5600 ms
            // drops the second, even if the first failed a check. The next accepted click is at
            // 6000 ms or later.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastRegisterClickTime) >= 1000) {
                lastRegisterClickTime = currentTime;
                String loginAccount = getLoginAccount();
                String password = getPassword();

                // Checks run in a fixed order and stop at the first failure, each showing one
                // Toast. The order is empty account, empty password, account length, first
                // character, password characters, password length, then a combined alphanumeric
                // and no-CJK check.
                if (StringUtil.isEmpty(loginAccount)) {
                    Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG)
                            .show();
                } else if (StringUtil.isEmpty(password)) {
                    Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG)
                            .show();
                } else if ((loginAccount.length() < 6 || loginAccount.length() > 20)) {
                    Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的账号",
                            Toast.LENGTH_LONG).show();
                    TrackingEventHandleManager.getInstance(mContext).onAccountInputError(mContext);
                } else {
                    // StringUtil.startsWithLetter decides what counts as a letter in the first
                    // position.
                    if (!StringUtil.startsWithLetter(loginAccount)) {
                        Toast.makeText(getContext(), "账号首位必须为字母",
                                Toast.LENGTH_LONG).show();
                        TrackingEventHandleManager.getInstance(mContext)
                                .onAccountInputError(mContext);
                    } else {
                        // Requires one or more ASCII letters or digits. No tracking event is sent
                        // for this failure, unlike the other password checks.
                        if (!password.matches("[A-Za-z0-9]+")) {
                            Toast.makeText(getContext(), "密码不能包含特殊字符", Toast.LENGTH_LONG).show();
                        } else {
                            // The password length check and the hand-off run only when a register
                            // listener is set. With none, a form that passes the earlier checks
                            // gets no Toast and no callback.
                            if (registerListener != null) {
                                // Rejects 5 or fewer and 21 or more characters, so 6 to 20 pass,
                                // the same range as the account.
                                if (password.length() <= 5 || password.length() >= 21) {
                                    Toast.makeText(getContext(),
                                            "请输入6-20位由字母或数字组成的密码", Toast.LENGTH_LONG).show();
                                    TrackingEventHandleManager.getInstance(mContext)
                                            .onPasswordInputError(mContext);
                                } else {
                                    // The account can still fail here. For example, "abc_def" has
                                    // seven characters and starts with a letter, so it reaches
                                    // this check. It then fails isAlphanumeric, shows the Toast
                                    // and logs an account input error.
                                    if (isAlphanumeric(loginAccount)
                                            && isAlphanumeric(password)
                                            && isChineseFree(loginAccount)
                                            && isChineseFree(password)) {
                                        registerListener.onRegisterOK(loginAccount,
                                                password);
                                    } else {
                                        Toast.makeText(getContext(),
                                                "用户名或密码不能包含中文或非法字符", Toast.LENGTH_LONG).show();
                                        // Each field is reported separately, so one rejected click
                                        // can log an account error, a password error, or both.
                                        if (!isAlphanumeric(loginAccount)
                                                || !isChineseFree(loginAccount)) {
                                            TrackingEventHandleManager.getInstance(mContext)
                                                    .onAccountInputError(mContext);
                                        }
                                        if (!isAlphanumeric(password)
                                                || !isChineseFree(password)) {
                                            TrackingEventHandleManager.getInstance(mContext)
                                                    .onPasswordInputError(mContext);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (view == agreementLink) {
            // Only agreementLink opens the agreement. With a null listener the tap does nothing.
            if (agreementListener != null) {
                agreementListener.onShowAgreement();
            }
        } else if (view == clearAccountView) {
            // Clearing the password as well makes its TextWatcher hide the password toggle.
            accountEdit.setText("");
            passwordEdit.setText("");
            clearAccountView.setVisibility(View.GONE);
        } else if (view == backButton) {
            if (cancelListener != null) {
                cancelListener.onRegisterCancel();
            }
        } else if (view == oneKeyRegisterButton) {
            long currentTime = System.currentTimeMillis();
            // Uses its own stamp, so a recent register click does not delay a phone click, and the
            // reverse holds too.
            if (currentTime - lastPhoneClickTime >= 1000) {
                lastPhoneClickTime = currentTime;
                // The authorization dialog is shown only when init has produced a result, that
                // result's authorization flag is "1", and the stored hadAuthorization preference
                // is "false" (also the default when the key is missing). Otherwise the code goes
                // straight to phone login.
                if (GameSdk.getInstance(mContext).getInitResult() != null
                        && "1".equals(GameSdk.getInstance(mContext)
                        .getInitResult().getAuthorizationFlag())
                        && "false".equals(PreferenceStore
                        .getInstance(mContext).getString("hadAuthorization",
                                "false"))) {
                    // 需要授权的弹框处理
                    PhoneAuthDialog authorizationGetPhoneDialog = PhoneAuthDialog
                            .getInstance(mContext);
                    // LoginCallback is an inner class of the LoginManager instance, hence the
                    // instance.new syntax. On completion the hosting Activity is finished, so
                    // mContext must be an Activity.
                    authorizationGetPhoneDialog.setLoginCallback(LoginManager.getInstance(mContext).new LoginCallback(
                            LoginManager.TYPE_PHONE, new OnConfirmAuthorizationListener() {
                        @Override
                        public void onComplete(LoginResponse userInfo) {
                            ((Activity) mContext).finish();
                        }
                    }));

                    authorizationGetPhoneDialog.show();

                } else {
                    // Looks up a phone number stored for this device id and reads it by its
                    // "phone" key.
                    String phoneString = AccountStorage
                            .findOneKeyPhone(mContext,
                                    GameSdk.getInstance(mContext)
                                            .getDeviceId()).get("phone");
                    // An empty value or the literal "none" both count as no stored number. Either
                    // one triggers an asynchronous fetch before logging in.
                    if (StringUtil.isEmpty(phoneString)
                            || "none".equals(phoneString)) {
                        // 没有已保存的手机号时先获取手机号
                        GameSdk.getInstance(mContext).fetchPhoneNumber(mContext, new ResponseCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // The result is cast to String, so the fetch must deliver the
                                // phone number as a String.
                                onPhoneReceived((String) result);
                            }

                            // A helper outside the callback's overrides. It starts the phone login
                            // with the fetched number and finishes the Activity on completion.
                            public void onPhoneReceived(String phone) {
                                LoginManager.loginByPhone(
                                        phone,
                                        LoginManager.getInstance(mContext).new LoginCallback(LoginManager.TYPE_PHONE,
                                                new OnConfirmAuthorizationListener() {
                                                    @Override
                                                    public void onComplete(
                                                            LoginResponse userInfo) {
                                                        ((Activity) mContext)
                                                                .finish();

                                                    }
                                                }));
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                // Posting through handler runs the Toast with errorMessage on the
                                // looper of the thread that built this view, whichever thread
                                // delivers the failure.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, errorMessage,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });

                    } else {
                        // Stored-number path: it logs in at once with the saved phone and the same
                        // finish-on-complete callback as the other two paths.
                        LoginManager.loginByPhone(phoneString, LoginManager.getInstance(mContext).new LoginCallback(LoginManager.TYPE_PHONE,
                                new OnConfirmAuthorizationListener() {

                                    @Override
                                    public void onComplete(LoginResponse userInfo) {
                                        ((Activity) mContext).finish();
                                    }
                                }));
                    }
                }
            }
        }
    }

    /**
     * matches() requires the whole string to be ASCII letters or digits. For example, "ab1"
     * returns true, "" returns false because of the +, and "ab_1" returns false.
     */
    public boolean isAlphanumeric(String text) {
        String regex = "([a-z]|[A-Z]|[0-9])+";

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    /**
     * The class excludes code points U+4E00 through U+9FA5. The first bound is written as a Java
     * source escape and the second as a regex escape. Every other character, including
     * punctuation, passes, and the empty string fails because of the +.
     */
    public boolean isChineseFree(String text) {
        String regex = "([^\u4E00-\\u9FA5])+";

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    public boolean isValidEmail(String email) {
        boolean result = true;
        String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)"
                + "+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(emailRegex);
        Matcher matcher = pattern.matcher(email);
        result = matcher.matches();
        return result;
    }


    /**
     * Replaces any earlier listener. Passing null stops onClick from reaching the password length
     * check and the hand-off.
     */
    public void setOnRegisterOKListener(RegisterDialog.OnRegisterOKListener onRegisterOKListener) {
        this.registerListener = onRegisterOKListener;
    }

    /**
     * Invoked from the back button's branch in onClick.
     */
    public void setOnRegisterCancelListener(
            RegisterDialog.OnRegisterCancelListener onRegisterCancelListener) {
        this.cancelListener = onRegisterCancelListener;
    }


    /**
     * Invoked only from agreementLink's branch in onClick, not from agreeTextView.
     */
    public void setOnShowAgreementListener(
            RegisterDialog.OnShowAgreementListener onShowAgreeementListener) {
        this.agreementListener = onShowAgreeementListener;
    }


}
