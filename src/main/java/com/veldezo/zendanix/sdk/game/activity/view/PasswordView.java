/*
 * Builds, entirely in code, a floating panel for setting or changing a login password or a payment
 * password, with one tab for each kind. The int passed to the constructor picks the starting tab
 * and its middle section. init then builds the backdrop, title and body in that order. The other
 * tab's section is built the first time the user switches to it, and after that it is only hidden
 * or shown. The action button's label drives onClick, which compares the text against four fixed
 * labels to decide whether to request an SMS code, submit a payment password change, set a login
 * password or change it. A successful SMS request swaps the payment tips section for code and
 * password fields. Close, back and finished changes all end through the FinishListener, so it must
 * be set before any of them can fire.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.widget.button.ActionButton;
import com.veldezo.zendanix.sdk.app.api.ParamBuilder;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.SmsDialog;
import com.veldezo.zendanix.sdk.game.ApiResponse;
import com.veldezo.zendanix.sdk.game.model.CoinPasswordResponse;
import com.veldezo.zendanix.sdk.game.SmsResponse;
import com.veldezo.zendanix.sdk.game.model.request.CoinPasswordRequest;
import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;


/**
 * 登录密码与支付密码的设置和修改界面
 */
public class PasswordView extends BaseFloatView implements View.OnClickListener {

	/**
	 * Allowed values for tabNumber. Values 1 and 2 open the payment tab, and both start on the SMS
	 * tips section. Value 3 opens the login tab with a single new-password field, and value 4
	 * opens it with old and new password fields. Any other value selects no tab and builds no
	 * middle section.
	 */
	public static final int TYPE_PAY_PASSWORD_SET = 1;
	public static final int TYPE_PAY_PASSWORD_CHANGE = 2;
	public static final int TYPE_LOGIN_PASSWORD_SET = 3;
	public static final int TYPE_LOGIN_PASSWORD_CHANGE = 4;


	/**
	 * Context passed to init. It is used for toasts, system services, starting OtherActivity and
	 * building the sections that are created later.
	 */
	private Context context;
	/**
	 * Mode chosen at construction, one of the TYPE_ constants. It is read only while the body is
	 * built, so later tab switches do not change it.
	 */
	private int tabNumber;
	//支付密码的提示页
	private RelativeLayout payTipsLayout;
	/**
	 * Payment section currently in use: first the tips layout, then the code and password layout
	 * once an SMS has been sent. Tab switches hide and show whatever this points to.
	 */
	private RelativeLayout payMidLayout;

	//登录密码管理页
	private RelativeLayout loginMidLayout;
	/**
	 * The two tab labels share tabLayout. Login sits on the left and payment on the right, which
	 * is why the left and right tab backgrounds map to selectedTab 1 and 2.
	 */
	private TextView payPasswordTab;
	private TextView loginPasswordTab;

	/**
	 * These edit fields exist only after their section has been built. The action-button branch
	 * that reads them can only run once the matching label has been set by that same build method.
	 */
	private EditText payVerifyCodeEdit;
	private EditText payPasswordEdit;
	private EditText loginPasswordEdit;

	/**
	 * Fields of the change-login-password section. Only the new password field gets a show and
	 * hide icon.
	 */
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;

	/**
	 * Eye icons that toggle masking. Each one stays GONE while its field is empty and is shown
	 * once the field has text.
	 */
	private ImageView payPasswordHideIcon;
	private ImageView loginPasswordHideIcon;
	private ImageView newPasswordHideIcon;

	/**
	 * Last action label set for each tab. Switching tabs restores it onto actionButton, and
	 * onClick then dispatches on that text. A label stays empty until its tab's section has been
	 * built.
	 */
	private String payButtonText = "";
	private String loginButtonText = "";

	/**
	 * Centered card that holds the title, body and any TipsDialog added after a successful change.
	 */
	private RelativeLayout contentLayout;
	private LinearLayout tabLayout;
	private ActionButton actionButton;
	/**
	 * Area below the 38dp title. It holds tabLayout at the top, actionButton at the bottom and the
	 * middle sections between them.
	 */
	private RelativeLayout bodyLayout;

	/**
	 * Current eye icon for each field. Each is reloaded on every toggle so that it matches the
	 * masked flag.
	 */
	private Drawable payPasswordIcon;
	private Drawable loginPasswordIcon;
	private Drawable newPasswordIcon;

	/**
	 * All three flags start true, and true means the field is masked with
	 * PasswordTransformationMethod and shows "zendanix_ycmm.png". Each eye icon tap flips the
	 * flag, the transformation and the icon together.
	 */
	private boolean payPasswordMasked = true;
	private boolean newPasswordMasked = true;
	private boolean loginPasswordMasked = true;
	/**
	 * 1 when the login tab is active, 2 when the payment tab is active, and 0 if tabNumber matched
	 * no TYPE_ constant. Tapping the tab that is already active does nothing.
	 */
	private int selectedTab;
	/**
	 * Called to close the panel: from close, back, the phone-binding redirect and the confirm
	 * buttons of the success dialogs. It must be set before any of these can fire.
	 */
	private FinishListener finishListener;
	/**
	 * Time in milliseconds of the last SMS request sent through the action button. Starting at 0
	 * means the first tap always passes the three-second gap check.
	 */
	private long lastSendTime = 0;

	/**
	 * Must be called before the user can tap close or back, because both call finishListener
	 * directly.
	 */
	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	/**
	 * Only calls super; it does not set tabNumber or call init here.
	 */
	public PasswordView(Context context) {
		super(context);
	}

	/**
	 * tabNumber has to be stored before init runs, because buildBody reads it to pick the selected
	 * tab, the tab styles and the middle section.
	 */
	public PasswordView(Context context, int tabNumber) {
		super(context);
		this.tabNumber = tabNumber;
		init(context);
	}

	/**
	 * Sizes the card by orientation: 490x270dp in landscape and 320x470dp in portrait, centered
	 * over a faint full-screen dark overlay. The card's background starts 20dp down, so the 38dp
	 * title straddles its top edge. The title is built before the body because the body is offset
	 * by the title's height.
	 */
	@Override
	protected void init(Context context) {
		this.context = context;
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Mostly transparent black overlay that fills the whole floating view behind the card.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);
		
		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mianLayoutParams;
		// Landscape and portrait use different card sizes and different nine-patch backgrounds,
		// read from GameSdk each time.
		if (GameSdk.getInstance(context).isLandscape()) {
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DisplayUtil.getDip(context, 490), DisplayUtil.getDip(context, 270));
		}else{
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DisplayUtil.getDip(context, 320), DisplayUtil.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, mianLayoutParams);
		
		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backGroudLayoutParams.setMargins(0, DisplayUtil.getDip(context, 20), 0, 0);
		if (GameSdk.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("float_big_bg.9.png"));
		} else{
			backGroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		contentLayout.addView(backGroudLayout, backGroudLayoutParams);
		// buildFooter adds nothing. The body is built last so that it is the last child added to
		// contentLayout, after the title and the card background.
		buildTitle(context);
		buildFooter(context);
		buildBody(context);
	}

	/**
	 * Builds the 38dp title bar with a centered heading, a close icon on the right and a back icon
	 * on the left. Both icons close the panel in the same way.
	 */
	@Override
	protected void buildTitle(Context context) {
		
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdk.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("title_orange_bg.9.png"));
		}else{
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_title_bg.9.png"));
		}
		contentLayout.addView(tittleLayout, tittleLayoutParams);
		
		LinearLayout titleTextLayout = new LinearLayout(context);
		titleTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleTextLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The heading row is inset 24dp from the left and gets a 34dp right margin on the text.
		// This keeps the centered heading clear of the icons at both ends.
		titleTextLayoutParams.setMargins(DisplayUtil.getDip(context, 24), DisplayUtil.getDip(context, 2), 0, 0);
		tittleLayout.addView(titleTextLayout, titleTextLayoutParams);
		
		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 34), 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("修改密码");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleTextLayout.addView(titleView, titleViewParams);
		
		// Each 30dp icon has 8dp padding on every side, so the image draws at 14dp inside a larger
		// tap area.
		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.loadDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 30), DisplayUtil.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 10), 0);
		closeView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		// Closing goes only through the listener; this view does not remove itself.
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(closeView, closeViewParams);
		
		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader.loadDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 30), DisplayUtil.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DisplayUtil.getDip(context, 6), 0, 0, 0);
		backView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		// Back behaves exactly like close: there is no previous step to return to, and the panel
		// is dismissed.
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(backView, backViewParams);
	}

	/**
	 * Builds the tab strip and the action button, then adds the middle section chosen by
	 * tabNumber. The tab background, text sizes and selectedTab are all set from the same
	 * tabNumber test, so they agree with the section built at the end.
	 */
	@Override
	protected void buildBody(Context context) {

		bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams;
		// In portrait the body is 232dp tall. With the 26dp top and bottom padding, that leaves
		// 180dp between the tabs and the button.
		if (GameSdk.getInstance(context).isLandscape()) {
			bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}else{
			bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					DisplayUtil.getDip(context, 232));
		}
		// A 38dp top margin equals the title height, so the body starts directly under the title
		// bar.
		bodyLayoutParams.setMargins(0, DisplayUtil.getDip(context, 38), 0, 0);

		bodyLayout.setPadding(0, DisplayUtil.getDip(context, 26), 0, DisplayUtil.getDip(context, 26));
		contentLayout.addView(bodyLayout, bodyLayoutParams);

		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 220), DisplayUtil.getDip(context, 26));
		tabLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Payment modes select the right-hand tab (selectedTab 2) and login modes the left-hand
		// one (selectedTab 1). Any other tabNumber leaves tabLayout without a background and
		// selectedTab at 0.
		if (tabNumber == TYPE_PAY_PASSWORD_SET ||
				tabNumber == TYPE_PAY_PASSWORD_CHANGE) {
			tabLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("option_right.png"));
			selectedTab = 2;
		} else if(tabNumber == TYPE_LOGIN_PASSWORD_SET ||
				tabNumber == TYPE_LOGIN_PASSWORD_CHANGE){
			tabLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("option_left.png"));
			selectedTab = 1;
		}
		bodyLayout.addView(tabLayout, tabLayoutParams);

		// Each tab is 110dp wide, so the two together fill the 220dp strip.
		loginPasswordTab = new TextView(context);
		RelativeLayout.LayoutParams loginPasswordViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 110), LayoutParams.MATCH_PARENT);
		loginPasswordTab.setGravity(Gravity.CENTER);
		loginPasswordTab.setText("登录密码");
		loginPasswordTab.setOnClickListener(this);
		// The active tab is drawn at 11sp in dark grey and the inactive one at 10sp in light grey.
		// onClick applies the same pair of styles when tabs switch.
		if (tabNumber == TYPE_PAY_PASSWORD_SET ||
				tabNumber == TYPE_PAY_PASSWORD_CHANGE) {
			loginPasswordTab.setTextSize(10);
			loginPasswordTab.setTextColor(0xff999999);
		} else if(tabNumber == TYPE_LOGIN_PASSWORD_SET ||
				tabNumber == TYPE_LOGIN_PASSWORD_CHANGE){
			loginPasswordTab.setTextSize(11);
			loginPasswordTab.setTextColor(0xff343434);
		}
		tabLayout.addView(loginPasswordTab, loginPasswordViewParams);

		payPasswordTab = new TextView(context);
		RelativeLayout.LayoutParams payPasswordViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 110), LayoutParams.MATCH_PARENT);
		payPasswordTab.setGravity(Gravity.CENTER);
		payPasswordTab.setText("支付密码");
		payPasswordTab.setOnClickListener(this);
		if (tabNumber == TYPE_PAY_PASSWORD_SET
				|| tabNumber == TYPE_PAY_PASSWORD_CHANGE) {
			payPasswordTab.setTextSize(11);
			payPasswordTab.setTextColor(0xff343434);
		} else if (tabNumber == TYPE_LOGIN_PASSWORD_SET
				|| tabNumber == TYPE_LOGIN_PASSWORD_CHANGE) {
			payPasswordTab.setTextSize(10);
			payPasswordTab.setTextColor(0xff999999);
		}

		tabLayout.addView(payPasswordTab, payPasswordViewParams);

		// The action button is pinned to the bottom of the body. The middle section sets its text,
		// and that text later decides what a tap does.
		actionButton = new ActionButton(context);
		RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 26));
		actionButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		actionButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Starting label. Every build method overwrites it, but it stays as the label if tabNumber
		// matched nothing.
		actionButton.setText("发送验证码");
		actionButton.setTextSize(12);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setOnClickListener(this);
		bodyLayout.addView(actionButton, actionButtonParams);

		// Both payment modes start on the SMS tips section, because changing the payment password
		// always needs an SMS code first. Only login mode 4 builds the old and new password form.
		if (tabNumber == TYPE_PAY_PASSWORD_SET) {
			buildPayTipsLayout(context);
		} else if (tabNumber == TYPE_PAY_PASSWORD_CHANGE){
			buildPayTipsLayout(context);
		} else if (tabNumber == TYPE_LOGIN_PASSWORD_SET) {
			buildLoginTipsLayout(context);
		} else if (tabNumber == TYPE_LOGIN_PASSWORD_CHANGE) {
			buildLoginChangeLayout(context);
		}
	}

	/**
	 * Builds the change-login-password form: an old password row at 24dp and a new password row at
	 * 70dp. Each row has a lock icon and a 1dp underline, and the new row also has an eye icon. It
	 * then sets the button to the label that onClick maps to the old and new password request.
	 */
	private void buildLoginChangeLayout(Context context) {
		// Stored in loginMidLayout so that tab switching can hide and show this form.
		final RelativeLayout loginChangeMidLayout = new RelativeLayout(context);
		loginMidLayout = loginChangeMidLayout;
		RelativeLayout.LayoutParams loginChangeMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loginChangeMidLayoutParams.setMargins(0, DisplayUtil.getDip(context, 26), 0, DisplayUtil.getDip(context, 26));

		bodyLayout.addView(loginChangeMidLayout, loginChangeMidLayoutParams);

		final FrameLayout oldPasswordLayout = new FrameLayout(context);
		// Fixed ids let the underline views be placed BELOW their row inside the same
		// RelativeLayout. They must differ from the ids used by the other sections that share
		// bodyLayout.
		oldPasswordLayout.setId(0x73);
		RelativeLayout.LayoutParams oldPasswordLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 30));
		oldPasswordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 24), 0, 0);
		oldPasswordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		loginChangeMidLayout.addView(oldPasswordLayout, oldPasswordLayoutParams);
		
		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		
		// The lock drawable is loaded once and shared by both row labels. Bounds of 18x18dp are
		// needed because setCompoundDrawables uses the bounds as given.
		Drawable passwordDrawable = ResourceLoader.loadDrawable("password.png");
		passwordDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(),18), 
				DisplayUtil.getDip(getContext(),18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		oldPasswordLayout.addView(passwordLabel);
		
		oldPasswordEdit = new EditText(context);
		oldPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The 40dp left padding clears the lock icon (10dp label padding plus 18dp icon = 28dp).
		// The 30dp right padding keeps text from running under the 30dp eye icon.
		oldPasswordEdit.setPadding(DisplayUtil.getDip(context, 40), 0,
				DisplayUtil.getDip(context, 30), 0);
		oldPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		// The old password field has no eye icon and always stays masked by this input type.
		oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldPasswordEdit.setHint("6-20位的旧密码");
		oldPasswordEdit.setHintTextColor(0xffbfbfbf);
		oldPasswordEdit.setTextColor(0xff646464);
		oldPasswordEdit.setTextSize(12);
		oldPasswordLayout.addView(oldPasswordEdit);
		
		TextView oldPasswordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams oldPasswordLineTextViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 1));
		oldPasswordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x73);
		oldPasswordLineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A -1dp top margin pulls the 1dp line up by its own height, so it overlaps the bottom
		// edge of the row instead of sitting below it.
		oldPasswordLineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
		oldPasswordLineTextView.setBackgroundColor(0xffc1c1c1);
		loginChangeMidLayout.addView(oldPasswordLineTextView, oldPasswordLineTextViewParams);
		
		final FrameLayout newPasswordLayout = new FrameLayout(context);
		newPasswordLayout.setId(0x74);
		RelativeLayout.LayoutParams newPasswordLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 30));
		newPasswordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 70), 0, 0);
		newPasswordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		loginChangeMidLayout.addView(newPasswordLayout, newPasswordLayoutParams);
		
		TextView newPasswordLabel = new TextView(context);
		newPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		newPasswordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		newPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		
		// Reuses the drawable whose bounds were set above for the old password label.
		newPasswordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		newPasswordLayout.addView(newPasswordLabel);
		
		newPasswordEdit = new EditText(context);
		newPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		newPasswordEdit.setPadding(DisplayUtil.getDip(context, 40), 0,
				DisplayUtil.getDip(context, 30), 0);
		newPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPasswordEdit.setHint("6-20位的新密码");
		newPasswordEdit.setHintTextColor(0xffbfbfbf);
		newPasswordEdit.setTextColor(0xff646464);
		newPasswordEdit.setTextSize(12);
		newPasswordLayout.addView(newPasswordEdit);
		
		newPasswordHideIcon = new ImageView(context);
		FrameLayout.LayoutParams newPasswordHideViewParams = new FrameLayout.LayoutParams(
				DisplayUtil.getDip(context, 30), DisplayUtil.getDip(context, 30));
		newPasswordHideViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		newPasswordHideIcon.setLayoutParams(newPasswordHideViewParams);
		// Inside the 30dp box the image gets 30 - 2*8 = 14dp.
		newPasswordHideIcon.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		// Hidden until the afterTextChanged watcher below sees text, so an empty field shows no
		// toggle.
		newPasswordHideIcon.setVisibility(View.GONE);
		
		// The starting icon and transformation are taken from the flag. The flag starts true, so a
		// new section always opens masked.
		if (newPasswordMasked) {
			newPasswordIcon = ResourceLoader.loadDrawable("zendanix_ycmm.png");
			newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else{
			newPasswordIcon = ResourceLoader.loadDrawable("zendanix_xsmm.png");
			newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		
		// Each tap flips the flag and swaps the transformation and the icon in one step, keeping
		// all three in step.
		newPasswordHideIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newPasswordMasked) {
					newPasswordMasked = false;
					newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPasswordIcon = ResourceLoader.loadDrawable("zendanix_xsmm.png");
					setIconDrawable(newPasswordHideIcon, newPasswordIcon);
				}else{
					newPasswordMasked = true;
					newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPasswordIcon = ResourceLoader.loadDrawable("zendanix_ycmm.png");
					setIconDrawable(newPasswordHideIcon, newPasswordIcon);
				}
			}
		});
		
		// Sets the starting icon chosen above. Until then the ImageView has no image.
		setIconDrawable(newPasswordHideIcon, newPasswordIcon);
		newPasswordLayout.addView(newPasswordHideIcon);
		
		newPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Visibility depends only on whether the field is empty; the masked state is left
				// as it is. Clearing the field hides the toggle, and typing again brings it back
				// with the same masking.
				if (TextUtils.isEmpty(s)) {
					newPasswordHideIcon.setVisibility(View.GONE);
				}else{
					newPasswordHideIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		
		TextView newPasswordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams newPasswordLineTextViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 1));
		newPasswordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x74);
		newPasswordLineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		newPasswordLineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
		newPasswordLineTextView.setBackgroundColor(0xffc1c1c1);
		loginChangeMidLayout.addView(newPasswordLineTextView, newPasswordLineTextViewParams);
		
		
		// Sets the live button text and also records it, so that switching back to the login tab
		// restores this label.
		actionButton.setText("立即验证");
		loginButtonText = "立即验证";
	}

	/**
	 * Builds the set-login-password section: a tip line at 30dp and one masked password row at
	 * 70dp with a lock icon, an eye toggle and an underline. This is also the login section built
	 * on demand when the user switches from the payment tab, whatever tabNumber was.
	 */
	private void buildLoginTipsLayout(Context context) {

		// Stored in loginMidLayout so the tab switch in onClick shows it again instead of building
		// a second copy.
		final RelativeLayout tipsMidLayout = new RelativeLayout(context);
		loginMidLayout = tipsMidLayout;
		RelativeLayout.LayoutParams tipsMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tipsMidLayoutParams.setMargins(0, DisplayUtil.getDip(context, 26), 0, DisplayUtil.getDip(context, 26));

		bodyLayout.addView(tipsMidLayout, tipsMidLayoutParams);

		TextView tipsView = new TextView(context);
		RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipsViewParams.setMargins(0, DisplayUtil.getDip(context, 30), 0, 0);
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setText("设置登录密码之后，可以使用手机+密码登录游戏");
		tipsView.setTextColor(0xffed741e);
		tipsView.setTextSize(12);
		tipsMidLayout.addView(tipsView, tipsViewParams);

		// Id 0x72 anchors the underline below this row.
		final FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(0x72);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 30));
		passwordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 70), 0, 0);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		tipsMidLayout.addView(passwordLayout, passwordLayoutParams);
		
		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		
		Drawable passwordDrawable = ResourceLoader.loadDrawable("password.png");
		passwordDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(),18), 
				DisplayUtil.getDip(getContext(),18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);
		
		// Same padding layout as the other password rows: 40dp on the left for the lock icon and
		// 30dp on the right for the eye icon.
		loginPasswordEdit = new EditText(context);
		loginPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		loginPasswordEdit.setPadding(DisplayUtil.getDip(context, 40), 0,
				DisplayUtil.getDip(context, 30), 0);
		loginPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		loginPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		loginPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		loginPasswordEdit.setHint("6-20位的登录密码");
		loginPasswordEdit.setHintTextColor(0xffbfbfbf);
		loginPasswordEdit.setTextColor(0xff646464);
		loginPasswordEdit.setTextSize(12);
		passwordLayout.addView(loginPasswordEdit);
		
		loginPasswordHideIcon = new ImageView(context);
		FrameLayout.LayoutParams loginPasswordHideIconParams = new FrameLayout.LayoutParams(
				DisplayUtil.getDip(context, 30), DisplayUtil.getDip(context, 30));
		loginPasswordHideIconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		loginPasswordHideIcon.setLayoutParams(loginPasswordHideIconParams);
		loginPasswordHideIcon.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		loginPasswordHideIcon.setVisibility(View.GONE);
		
		// Starts masked because loginPasswordMasked starts true; the flag persists if the section
		// is ever rebuilt.
		if (loginPasswordMasked) {
			loginPasswordIcon = ResourceLoader.loadDrawable("zendanix_ycmm.png");
			loginPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else{
			loginPasswordIcon = ResourceLoader.loadDrawable("zendanix_xsmm.png");
			loginPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		
		// Flips masking for the login password field only; each field keeps its own flag.
		loginPasswordHideIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginPasswordMasked) {
					loginPasswordMasked = false;
					loginPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					loginPasswordIcon = ResourceLoader.loadDrawable("zendanix_xsmm.png");
					setIconDrawable(loginPasswordHideIcon, loginPasswordIcon);
				}else{
					loginPasswordMasked = true;
					loginPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					loginPasswordIcon = ResourceLoader.loadDrawable("zendanix_ycmm.png");
					setIconDrawable(loginPasswordHideIcon, loginPasswordIcon);
				}
			}
		});
		
		setIconDrawable(loginPasswordHideIcon, loginPasswordIcon);
		passwordLayout.addView(loginPasswordHideIcon);
		
		// Shows the eye icon only while the field has text.
		loginPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					loginPasswordHideIcon.setVisibility(View.GONE);
				}else{
					loginPasswordHideIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		
		// Underline placed below id 0x72 and lifted 1dp so it overlaps the row's bottom edge.
		TextView passwordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams passwordLineTextViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 1));
		passwordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x72);
		passwordLineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
		passwordLineTextView.setBackgroundColor(0xffc1c1c1);
		tipsMidLayout.addView(passwordLineTextView, passwordLineTextViewParams);

		// This label makes the next action-button tap run the set-login-password request.
		actionButton.setText("确定");
		loginButtonText = "确定";
	}

	/**
	 * Builds the payment change form: a numeric SMS code row at 24dp and a masked new payment
	 * password row at 70dp. Both are added to a new section that replaces the tips section as
	 * payMidLayout. It is called only after the server confirms that an SMS was sent.
	 */
	private void buildPayChangeLayout(Context context) {

		// Becomes payMidLayout, so tab switches from now on show this form instead of the hidden
		// tips section.
		final RelativeLayout payChangeMidLayout = new RelativeLayout(context);
		payMidLayout = payChangeMidLayout;
		RelativeLayout.LayoutParams payChangeMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		payChangeMidLayoutParams.setMargins(0, DisplayUtil.getDip(context, 26), 0, DisplayUtil.getDip(context, 26));

		bodyLayout.addView(payChangeMidLayout, payChangeMidLayoutParams);

		// The code row is a RelativeLayout, so its underline can be aligned to its own bottom
		// instead of anchored by id.
		RelativeLayout verifyCodeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 30));
		verifyCodeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		verifyCodeLayoutParams.setMargins(0, DisplayUtil.getDip(context, 24), 0, 0);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		payChangeMidLayout.addView(verifyCodeLayout, verifyCodeLayoutParams);

		TextView codeLabel = new TextView(context);
		RelativeLayout.LayoutParams codeLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		codeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		codeLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		codeLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable codeDrawable = ResourceLoader.loadDrawable("password.png");
		codeDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(), 18),
				DisplayUtil.getDip(getContext(), 18));
		codeLabel.setCompoundDrawables(codeDrawable, null, null, null);

		verifyCodeLayout.addView(codeLabel, codeLabelParams);

		// Number-only input with a single line. The exact six-digit length is checked only when
		// the form is submitted.
		payVerifyCodeEdit = new EditText(context);
		RelativeLayout.LayoutParams verifyCodeEditTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(context, 30));

		verifyCodeEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		verifyCodeEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		payVerifyCodeEdit.setPadding(DisplayUtil.getDip(context, 40), 0, 0, 0);
		payVerifyCodeEdit.setBackgroundColor(Color.TRANSPARENT);
		payVerifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		payVerifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		payVerifyCodeEdit.setHint("请输入6位数字的验证码");
		// Caps input at 20 characters. A code of any other length than 6 is rejected on submit.
		payVerifyCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		payVerifyCodeEdit.setHintTextColor(0xffbfbfbf);
		payVerifyCodeEdit.setTextColor(0xff646464);
		payVerifyCodeEdit.setTextSize(12);
		payVerifyCodeEdit.setSingleLine();
		verifyCodeLayout.addView(payVerifyCodeEdit, verifyCodeEditTextParams);

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 1));
		// Underline drawn inside the row along its bottom edge, so it needs no id or negative
		// margin.
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		verifyCodeLayout.addView(lineTextView, lineTextViewParams);
		
		
		
		// Id 0x71 anchors the password underline below this row.
		final FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(0x71);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 30));
		passwordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 70), 0, 0);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		payChangeMidLayout.addView(passwordLayout, passwordLayoutParams);
		
		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		
		Drawable passwordDrawable = ResourceLoader.loadDrawable("password.png");
		passwordDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(),18), 
				DisplayUtil.getDip(getContext(),18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);
		
		// New payment password field. onClick accepts 6 to 20 characters here but does not check
		// which characters they are.
		payPasswordEdit = new EditText(context);
		payPasswordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		payPasswordEdit.setPadding(DisplayUtil.getDip(context, 40), 0,
				DisplayUtil.getDip(context, 30), 0);
		payPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
		payPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		payPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		payPasswordEdit.setHint("6-20位的密码");
		payPasswordEdit.setHintTextColor(0xffbfbfbf);
		payPasswordEdit.setTextColor(0xff646464);
		payPasswordEdit.setTextSize(12);
		passwordLayout.addView(payPasswordEdit);
		
		// Eye toggle for the payment password, hidden until the field has text.
		payPasswordHideIcon = new ImageView(context);
		FrameLayout.LayoutParams payPasswordHideIconParams = new FrameLayout.LayoutParams(
				DisplayUtil.getDip(context, 30), DisplayUtil.getDip(context, 30));
		payPasswordHideIconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		payPasswordHideIcon.setLayoutParams(payPasswordHideIconParams);
		payPasswordHideIcon.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		payPasswordHideIcon.setVisibility(View.GONE);
		
		if (payPasswordMasked) {
			payPasswordIcon = ResourceLoader.loadDrawable("zendanix_ycmm.png");
			payPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else{
			payPasswordIcon = ResourceLoader.loadDrawable("zendanix_xsmm.png");
			payPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		
		// Flips payPasswordMasked and swaps the transformation and icon together.
		payPasswordHideIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payPasswordMasked) {
					payPasswordMasked = false;
					payPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					payPasswordIcon = ResourceLoader.loadDrawable("zendanix_xsmm.png");
					setIconDrawable(payPasswordHideIcon, payPasswordIcon);
				}else{
					payPasswordMasked = true;
					payPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					payPasswordIcon = ResourceLoader.loadDrawable("zendanix_ycmm.png");
					setIconDrawable(payPasswordHideIcon, payPasswordIcon);
				}
			}
		});
		
		setIconDrawable(payPasswordHideIcon, payPasswordIcon);
		passwordLayout.addView(payPasswordHideIcon);
		
		// Shows the toggle only while the payment password field is non-empty.
		payPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					payPasswordHideIcon.setVisibility(View.GONE);
				}else{
					payPasswordHideIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		
		// Underline below row 0x71, lifted 1dp to overlap the row's bottom edge.
		TextView passwordLineTextView = new TextView(context);
		RelativeLayout.LayoutParams passwordLineTextViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 1));
		passwordLineTextViewParams.addRule(RelativeLayout.BELOW, 0x71);
		passwordLineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
		passwordLineTextView.setBackgroundColor(0xffc1c1c1);
		payChangeMidLayout.addView(passwordLineTextView, passwordLineTextViewParams);

		
		// From here on the action button submits the payment change, and payButtonText restores
		// this label after tab switches.
		actionButton.setText("确定修改");
		payButtonText = "确定修改";
	}
	/**
	 * Sets the drawable on the given icon. It is the single point through which every eye icon's
	 * image changes.
	 */
	public void setIconDrawable(ImageView imageView, Drawable drawable){
		imageView.setImageDrawable(drawable);
	}
	
	/**
	 * Builds the payment tips section: a note that changing the payment password needs an SMS, and
	 * the bound phone number read from the current user info. It leaves the button ready to
	 * request a code.
	 */
	private void buildPayTipsLayout(Context context) {
		
		final RelativeLayout tipsMidLayout = new RelativeLayout(context);
		// Assigned to both payMidLayout and payTipsLayout. The SMS success path hides it through
		// payTipsLayout after payMidLayout has been pointed at the new form.
		payMidLayout = tipsMidLayout;
		RelativeLayout.LayoutParams tipsMidLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		tipsMidLayoutParams.setMargins(0, DisplayUtil.getDip(context, 26), 0, DisplayUtil.getDip(context, 26));
		
		payTipsLayout = tipsMidLayout;
		bodyLayout.addView(payTipsLayout, tipsMidLayoutParams);

		TextView tipsView = new TextView(context);
		RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipsViewParams.setMargins(0, DisplayUtil.getDip(context, 30), 0, 0);
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setText("修改支付密码需发送短信到绑定手机上");
		tipsView.setTextColor(0xffed741e);
		tipsView.setTextSize(12);
		tipsMidLayout.addView(tipsView, tipsViewParams);

		TextView boundPhoneView = new TextView(context);
		RelativeLayout.LayoutParams boundPhoneViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		boundPhoneViewParams.setMargins(0, DisplayUtil.getDip(context, 70), 0, 0);
		boundPhoneView.setGravity(Gravity.CENTER);
		// The number is read once when the section is built and is not refreshed if user info
		// changes later.
		boundPhoneView.setText("绑定手机: " + GameSdk.getInstance(context).getUserInfo().getPhone());
		boundPhoneView.setTextColor(0xff343434);
		boundPhoneView.setTextSize(12);
		tipsMidLayout.addView(boundPhoneView, boundPhoneViewParams);
		
		// This label routes the next action-button tap to the throttled SMS request.
		actionButton.setText("发送验证码");
		payButtonText = "发送验证码";
	}

	/**
	 * No footer: the action button lives inside the body.
	 */
	@Override
	protected void buildFooter(Context context) {

	}

	/**
	 * Handles three kinds of tap: the two tab labels and the action button. The button's branch is
	 * chosen by its current text, so each label set by a build method must exactly match one of
	 * the strings compared here.
	 */
	@Override
	public void onClick(View v) {

		// Switching to the login tab is refused for guest users before any state changes, so the
		// payment tab stays active.
		if (v == loginPasswordTab) {
			if (GameSdk.getInstance(context).getUserInfo().isGuest()) {
				Toast.makeText(context, "无法设置登录密码，请先设置关联账号", Toast.LENGTH_LONG).show();
				return;
			}
			// Tapping the already active tab is ignored.
			if (selectedTab == 1) {
				return;
			}else {
				selectedTab = 1;
				payPasswordTab.setTextColor(0xff999999);
				payPasswordTab.setTextSize(10);
				loginPasswordTab.setTextColor(0xff343434);
				loginPasswordTab.setTextSize(11);
				tabLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("option_left.png"));
				// Restores the saved login label. If the login section has not been built yet, the
				// label is empty here, and buildLoginTipsLayout below replaces it with its own
				// label.
				actionButton.setText(loginButtonText);
				// Hides whichever payment section is current, tips or form.
				payMidLayout.setVisibility(GONE);
				//只在第一次初始化loginMidLayout
				if (loginMidLayout != null) {
					loginMidLayout.setVisibility(VISIBLE);
				}else{
					// The first switch to the login tab always builds the set-password variant,
					// never the old and new password form.
					buildLoginTipsLayout(context);
				}

			}
		}else if (v == payPasswordTab) {
			// Tapping the already active payment tab is ignored.
			if (selectedTab == 2) {
				return;
			}else {

				// With no bound phone, the user is sent to the phone-binding screen of
				// OtherActivity and this panel closes, because the payment flow needs an SMS to
				// that phone.
				if (StringUtil.isEmpty(GameSdk.getInstance(context).getUserInfo().getPhone())) {
					Toast.makeText(context, "设置支付密码前，您需要先绑定手机号码", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(getContext(), OtherActivity.class);
					intent.putExtra(OtherActivity.TYPE, OtherActivity.CERTIFICATION_PHONE_TYPE);
					context.startActivity(intent);
					finishListener.onFinish();
					return;
				}
				// selectedTab changes only after the phone check has passed, so a redirect leaves
				// the login tab active.
				selectedTab = 2;
				loginPasswordTab.setTextColor(0xff999999);
				loginPasswordTab.setTextSize(10);
				payPasswordTab.setTextColor(0xff343434);
				payPasswordTab.setTextSize(11);
				tabLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("option_right.png"));
				// loginMidLayout exists here because selectedTab could only be 1 if a login
				// section had been built.
				loginMidLayout.setVisibility(GONE);
				// Restores the label of the payment section, either for sending a code or for
				// confirming the change.
				actionButton.setText(payButtonText);
				// Built on demand when the panel opened on the login tab. The section built is the
				// tips section, so the SMS step comes first.
				if (payMidLayout != null) {
					payMidLayout.setVisibility(VISIBLE);
				}else{
					buildPayTipsLayout(context);
				}
				
			}
		}else if (v == actionButton) {
			
			// SMS request. A tap within three seconds of the last one sent is dropped without any
			// message. For example, taps at 10,000ms, 11,500ms and 13,000ms send at 10,000, ignore
			// 11,500 (a 1,500ms gap) and send at 13,000.
			if ("发送验证码".equals(actionButton.getText().toString())) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastSendTime >= 3000) {
					// The timestamp is updated before the request runs, so a failed or rejected
					// request still starts a new three-second wait.
					lastSendTime = currentTime;
					// An empty image code is sent on the first try; the server may then ask for an
					// image code.
					sendVerifyCode("");
				}
			} else if("确定修改".equals(actionButton.getText().toString())){
				// 通过短信验证码修改支付密码的逻辑

				String verifyCodeText = payVerifyCodeEdit.getText().toString();
				// Checks run in order, and the first failure shows a toast and sends nothing:
				// empty code, code length not 6, then a password that is empty or outside 6 to 20
				// characters.
				String passowrdText = payPasswordEdit.getText().toString();
				if (StringUtil.isEmpty(verifyCodeText)) {
					Toast.makeText(context, "请输入6位数字的短信验证码", Toast.LENGTH_SHORT).show();
				}else if (verifyCodeText.length() != 6) {
					Toast.makeText(context, "验证码为6位纯数字", Toast.LENGTH_SHORT).show();
				}else if( StringUtil.isEmpty(passowrdText) ||
						passowrdText.length() < 6 || 
						passowrdText.length() > 20){
					// This check uses GameSdk.showToast, while the code checks above use Toast
					// directly.
					GameSdk.showToast(getContext(), "请输入正确的密码");
				}else{
					// Submits the payment password change. The LoadingDialog set up below is tied
					// to this request and cannot be dismissed while it runs.
					PostRequestTask<CoinPasswordResponse> request = new PostRequestTask<CoinPasswordResponse>(getContext(), new CoinPasswordRequest(), new ResponseCallback<CoinPasswordResponse>() {
						@Override
						public void onSuccess(final CoinPasswordResponse result) {
							// Code "0" means the server accepted the change; any other code shows
							// the server's message and leaves the form as it is.
							if ("0".equals(result.getCode())) {
								
								// Hides the soft keyboard using this view's window token before
								// the result is shown.
								InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
										Context.INPUT_METHOD_SERVICE);
						        inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
						        
						        // Even with code "0", an empty returned coin password is treated
						        // as failure, and nothing is stored.
						        if (StringUtil.isEmpty(result.getCoinPassword())) {
						        	GameSdk.showToast(getContext(), "设置密码失败，请稍后重试!");
								}else{
									// The success dialog is added over contentLayout at full size.
									// The new coin password is written to user info only when its
									// button is tapped, and then the panel closes.
									final TipsDialog tipsView = new TipsDialog(context, "支付密码修改成功", "确定", new OnClickListener() {
										@Override
										public void onClick(View v) {
											GameSdk.getInstance(context).getUserInfo().setCoinPassword(result.getCoinPassword());
											finishListener.onFinish();
										}
									});
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
											LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
									contentLayout.addView(tipsView, params);
								}
							}else{
								// Server-side rejection, for example a wrong SMS code, shows the
								// message returned with the result.
								GameSdk.showToast(getContext(), result.getMessage());
							}
						}
						@Override
						public void onFailure(int reason, String message) {
							// Transport-level failure shows the message passed to onFailure.
							GameSdk.getInstance(context).makeToast(message);
						}
					});
					// Non-dismissible loading dialog bound to the request, so the user cannot
					// cancel it partway.
					LoadingDialog dialog = LoadingDialog.create(context);
					dialog.setContent("加载中...");
					dialog.setRequest(request);
					dialog.setDismissible(false);
					request.setProgressView(dialog);
					// Common SDK parameters plus the user's core id and session, the SMS code
					// under "verify_code" and the new password under "wjy_pwd". The "input_field"
					// value "coin_pwd" is sent as well.
					HashMap<String, String> params = GameSdk.buildCommonParams(context);
					params.put("core_user",GameSdk.getInstance(context).getUserInfo().getCoreUser());
					params.put("session_id", GameSdk.getInstance(context).getUserInfo().getSessionId());
					params.put("verify_code", verifyCodeText);
					params.put("wjy_pwd", passowrdText);
					params.put("input_field", "coin_pwd");
					// Parameters are encoded by StringUtil.encodeParams into the POST body.
					request.execute("https://passport.sdk.example/user_api/change_coin_psw", 
							StringUtil.encodeParams(params));
				}
			} else if("确定".equals(actionButton.getText().toString())){
				//设置登录密码的逻辑
				String loginTipsPasswordText = loginPasswordEdit.getText().toString();
				// Set-login-password branch. It rejects an empty password or one outside 6 to 20
				// characters with a toast and returns before any request is built.
				if (StringUtil.isEmpty(loginTipsPasswordText)) {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if (loginTipsPasswordText.length() < 6 ||
						loginTipsPasswordText.length() > 20) {
					Toast.makeText(context, "密码需为6-20位字符", Toast.LENGTH_SHORT).show();
					return;
				}
				// Response handling: code "0" hides the keyboard and shows a success toast, but
				// leaves the panel open. Other codes show the server message.
				PostRequestTask<ApiResponse> request = new PostRequestTask<ApiResponse>(getContext(), new RealNameRequest(), new ResponseCallback<ApiResponse>() {
					@Override
					public void onSuccess(ApiResponse result) {
						if ("0".equals(result.getCode())) {
							InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
									Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
							GameSdk.showToast(getContext(), "密码设置成功");
						}else{
							GameSdk.showToast(getContext(), result.getMessage());
						}
					}
					@Override
					public void onFailure(int reason, String message) {
						GameSdk.getInstance(context).makeToast(message);
					}
				});
				LoadingDialog dialog = LoadingDialog.create(context);
				dialog.setContent("加载中...");
				dialog.setRequest(request);
				dialog.setDismissible(false);
				request.setProgressView(dialog);
				HashMap<String, String> params = GameSdk.buildCommonParams(context);
				params.put("core_user",GameSdk.getInstance(context).getUserInfo().getCoreUser());
				params.put("session_id", GameSdk.getInstance(context).getUserInfo().getSessionId());
				// The "password" field is sent as a fixed literal, and the typed text goes in
				// "repassword". The change-password branch below uses the same endpoint with the
				// typed old password in "password".
				params.put("password", "default_password");
				params.put("repassword", loginTipsPasswordText);
				request.execute("https://passport.sdk.example/user_api/reset_password",  StringUtil.encodeParams(params));

			}else if("立即验证".equals(actionButton.getText().toString())){
				
				// Change-login-password branch. The old password must be non-empty but has no
				// length check. The new password must be 6 to 20 characters and match
				// [A-Za-z0-9]+, so "abc123" passes and "abc_123" is rejected.
				String oldPasswordText = oldPasswordEdit.getText().toString();
				String newPasswordText = newPasswordEdit.getText().toString();
				if (StringUtil.isEmpty(oldPasswordText)) {
					Toast.makeText(context, "原密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}else if (StringUtil.isEmpty(newPasswordText)) {
					Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if (newPasswordText.length() < 6
						|| newPasswordText.length() > 20) {
					Toast.makeText(context, "新密码需为6-20位字符", Toast.LENGTH_SHORT).show();
					return;
				} else if (!newPasswordText.matches("[A-Za-z0-9]+")){
					Toast.makeText(getContext(), "新密码不能包含特殊字符", Toast.LENGTH_LONG).show();
					return;
				}
				// On code "0" it hides the keyboard and adds a success dialog whose button closes
				// the panel. Other codes show the server message and leave the fields filled.
				PostRequestTask<ApiResponse> request = new PostRequestTask<ApiResponse>(getContext(), new RealNameRequest(), new ResponseCallback<ApiResponse>() {
					@Override
					public void onSuccess(ApiResponse result) {
						if ("0".equals(result.getCode())) {
							InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
									Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
							final TipsDialog tipsView = new TipsDialog(context, "密码修改成功", "确定", new OnClickListener() {
								@Override
								public void onClick(View v) {
									finishListener.onFinish();
								}
							});
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							contentLayout.addView(tipsView, params);
						}else{
							GameSdk.showToast(getContext(), result.getMessage());
						}
					}
					@Override
					public void onFailure(int reason, String message) {
						GameSdk.getInstance(context).makeToast(message);
					}
				});
				// Same loading-dialog setup as the other requests: bound to this request and not
				// dismissible.
				LoadingDialog dialog = LoadingDialog.create(context);
				dialog.setContent("加载中...");
				dialog.setRequest(request);
				dialog.setDismissible(false);
				request.setProgressView(dialog);
				// Sends the typed old password as "password" and the new one as "repassword",
				// along with the common parameters, core user and session id.
				HashMap<String, String> params = GameSdk.buildCommonParams(context);
				params.put("core_user",GameSdk.getInstance(context).getUserInfo().getCoreUser());
				params.put("session_id", GameSdk.getInstance(context).getUserInfo().getSessionId());
				params.put("password", oldPasswordText);
				params.put("repassword", newPasswordText);
				request.execute("https://passport.sdk.example/user_api/reset_password",  StringUtil.encodeParams(params));
			}
		}
	}
	
	/**
	 * Requests an SMS code for the payment change. The argument is the image verification code:
	 * empty on the first try and the user's input on a retry. On success the tips section is
	 * replaced by the code and password form.
	 */
	private void sendVerifyCode(final String fixedImageCode) {
		// Passes the fixed numeric arguments 0 and 4, the user's login account, core user id and
		// session id, an empty string and the image code, with a callback for the SMS response.
		ParamBuilder.requestSmsCode(context, 
				0,
				4,
				GameSdk.getInstance(context).getUserInfo().getLoginAccount(), 
				GameSdk.getInstance(context).getUserInfo().getCoreUser(), 
				GameSdk.getInstance(context).getUserInfo().getSessionId(),
				"",
				fixedImageCode,
				new ResponseCallback<SmsResponse>() {

					@Override
					public void onSuccess(SmsResponse response) {
						// Code "0" means the SMS was sent: it shows a toast, hides the keyboard
						// and switches to the entry form.
						if ("0".equals(response.getCode())) {
							GameSdk.showToast(getContext(), "短信已发送");
							InputMethodManager imm = (InputMethodManager) context.getSystemService(
									Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(PasswordView.this.getWindowToken(), 0);
							// The tips section is hidden rather than removed. buildPayChangeLayout
							// then points payMidLayout at the new form.
							payTipsLayout.setVisibility(View.GONE);
							buildPayChangeLayout(context);
						}else if ("4".equals(response.getErrorType())) {
							// 需要先输入图片验证码再重新发送
							final SmsDialog imageVerifyCodeDialog = new SmsDialog(context, "", "4");
							// Error type "4" asks for an image code. The dialog's submit closes it
							// and calls this method again with the entered code, which skips the
							// three-second check in onClick.
							imageVerifyCodeDialog.setVerifyImageCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
								
								@Override
								public void onSubmit(String inputedImageCode) {
									imageVerifyCodeDialog.dismiss();
									sendVerifyCode(inputedImageCode);
								}
							});
							imageVerifyCodeDialog.show();
						}else{
							// Any other error shows the server message, and the tips section stays
							// in place.
							Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(int resultCode, String message) {
						// Transport failure shows the message passed to onFailure. lastSendTime
						// has already been updated, so the user must wait three seconds to retry.
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
