/*
 * Builds and runs a modal dialog in which a signed-in user registers a new linked account name and
 * password. onCreate configures the window first and then builds the whole view tree in code. The
 * account and password rows are placed by fixed view ids, so that separator lines and the password
 * row can anchor below them. On confirm, the input is checked locally and then posted with the
 * current session; a success code updates the shared user info, saves the account, dismisses the
 * dialog and passes the new account to the callback. The single instance lives in a static field,
 * and dismissInstance both dismisses and clears it.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.relate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.ui.widget.TextButton;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountSafetyView;
import com.veldezo.zendanix.sdk.game.LoginResponse;
import com.veldezo.zendanix.sdk.game.RegisterRequest;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * 注册关联账号的对话框
 */
public class RelateAccountDialog  extends BaseDialog implements OnClickListener {
	/**
	 * Shared singleton, set by getInstance and cleared only by dismissInstance, which the close
	 * button, the back key and a successful link all go through.
	 */
	private static RelateAccountDialog instance;
	/**
	 * Receives the new account name from onSuccess, which calls it directly, so it is set through
	 * setCallback before a request completes.
	 */
	private AccountSafetyView.CorrelationAccountCallBack callback ;
	private Context mContext;
	private RelativeLayout rootLayout;
	private ImageView passwordToggle;
	private ImageView closeView, clearButton;
	/**
	 * Whether the password is masked; it starts true, so addPasswordInput installs the masking
	 * transformation and the ycmm icon, and each toggle click flips it.
	 */
	private boolean passwordHidden = true;
	private EditText accountEdit, passwordEdit;

	private TextButton confirmButton;

	/**
	 * Icon currently shown on the toggle; it is reloaded on each flip and pushed through
	 * setToggleImage.
	 */
	private Drawable toggleDrawable;

	/**
	 * Only stores the context, which is used for dp sizing and child views; the views themselves
	 * are built later in onCreate.
	 */
	public RelateAccountDialog(Context context) {
		super(context);
		this.mContext = context;
	}
	public void setCallback(AccountSafetyView.CorrelationAccountCallBack callback){
		this.callback = callback;
	}
	/**
	 * 单例
	 */
	public static RelateAccountDialog getInstance(Context context) {
		if (instance == null) {
			synchronized (RelateAccountDialog.class) {
				if (instance == null) {
					instance = new RelateAccountDialog(context);
				}
			}
		}
		return instance;
	}

	/** 单例销毁 */
	public static void dismissInstance() {
		// Dismissing and nulling together means a later getInstance builds a new dialog whose
		// onCreate creates new, empty fields instead of reusing a dismissed one.
		if (null != instance) {
			instance.dismiss();
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化属性
		configureWindow();
		buildLayout();
	}

	/** 初始化UI布局 */
	private void buildLayout() {
		// 背景
		LinearLayout backgroudLayout = new LinearLayout(getContext());
		// This outer container is the content view; with the window set to WRAP_CONTENT, its
		// 300x250 dp size fixes the dialog size, and it centers rootLayout inside itself.
		backgroudLayout.setBackgroundColor(0x44efefef);
		ViewGroup.LayoutParams backgroudParams = new ViewGroup.LayoutParams(DisplayUtil.getDip(mContext, 300),
				DisplayUtil.getDip(mContext, 250));
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		setContentView(backgroudLayout);
		rootLayout = new RelativeLayout(mContext);
		// The card background; every other view is added to rootLayout or to the bodyLayout inside
		// it.
		rootLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("login_bg.9.png"));
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtil.getDip(mContext, 300),
				DisplayUtil.getDip(mContext, 250));
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setLayoutParams(layoutParams);
		backgroudLayout.addView(rootLayout);
		//头部账号文字
		TextView titleView = new TextView(mContext);
		// With no RelativeLayout rules, the title sits at the top of rootLayout across its full
		// width, and the 18 dp top padding spaces it from the edge.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView.setPadding(0, DisplayUtil.getDip(mContext, 18), 0, 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("注册关联账号");
		titleView.setTextSize(18);
		titleView.setTextColor(0xff333333);
		rootLayout.addView(titleView, titleParams);
		// 关闭
		closeView = new ImageView(mContext);
		closeView.setImageDrawable(ResourceLoader
				.loadDrawable("close_3.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(mContext, 30), DisplayUtil
				.getDip(mContext, 30));
		// Pinned top-right. The 8 dp padding on each side of the 30 dp view leaves 14 dp for the
		// image while keeping the full 30 dp as the touch area.
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, DisplayUtil.getDip(mContext, 10), DisplayUtil.getDip(mContext, 10), 0);
		closeView.setPadding(DisplayUtil.getDip(mContext, 8), DisplayUtil.getDip(mContext, 8), DisplayUtil.getDip(mContext, 8), DisplayUtil.getDip(mContext, 8));
		closeView.setOnClickListener(this);
		rootLayout.addView(closeView, closeViewParams);
		RelativeLayout bodyLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The body starts 38 dp below the card top, clear of the title and close icon; its 30 dp
		// bottom padding lifts the bottom-aligned confirm button off the card edge.
		bodyLayoutParams.setMargins(0, DisplayUtil.getDip(mContext, 38), 0, 0);
		bodyLayout.setPadding(0, DisplayUtil.getDip(mContext, 26), 0, DisplayUtil.getDip(mContext, 30));
		rootLayout.addView(bodyLayout, bodyLayoutParams);
		//风险提示
		TextView tipsView = new TextView(mContext);
		RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(mContext, 240),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipsViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipsView.setText("账号安全性低，注册关联账号，提升安全性，关联账号只能为新账号");
		// Theme types 1 and 2 take the configured theme color; any other value uses a fixed color.
		if (AppConfig.themeType == 1||
				AppConfig.themeType == 2){
			tipsView.setTextColor(AppConfig.getInstance().getThemeColor());
		}else {
			tipsView.setTextColor(0xffed741e);
		}
		tipsView.setTextSize(12f);
		bodyLayout.addView(tipsView, tipsViewParams);

		//完成设置
		confirmButton = new TextButton(mContext);
		RelativeLayout.LayoutParams confirmButtonParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(mContext, 240),
				DisplayUtil.getDip(mContext, 26));
		// Same theme split for the button: the themed types get a filled shape in the theme color
		// with the padding cleared, and other types get a nine-patch image.
		if (AppConfig.themeType == 1
				|| AppConfig.themeType == 2) {
			confirmButton.setPadding(0, 0, 0, 0);
			confirmButton.setBackgroundDrawable(ShapeFactory.createFilledShape(getContext(),
					AppConfig.getInstance().getThemeColor(), 4));
		} else {
			confirmButton.setBackgroundDrawable(ResourceLoader
					.loadNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		// Anchored to the body bottom and centered, so its position does not depend on the input
		// rows added after it.
		confirmButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		confirmButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		confirmButton.setText("完成设置");
		confirmButton.setTextSize(12f);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setOnClickListener(this);
		bodyLayout.addView(confirmButton, confirmButtonParams);
		// 账号和密码输入框
		addAccountInput(bodyLayout, mContext);
		addPasswordInput(bodyLayout, mContext);
	}
	/**
	 * 添加注册关联账号输入框
	 */
	private void addAccountInput(RelativeLayout parent, final Context context) {
		FrameLayout loginAccountLayout = new FrameLayout(context);
		// Id 102 anchors this row's separator and the password row's BELOW rule in
		// addPasswordInput, so changing it means changing both places.
		loginAccountLayout.setId(102);
		RelativeLayout.LayoutParams loginAccountLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 30));
		loginAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 40 dp top margin keeps this row below the tips text, which has no id to anchor to.
		loginAccountLayoutParams.setMargins(0, DisplayUtil.getDip(context, 40), 0, 0);
		parent.addView(loginAccountLayout, loginAccountLayoutParams);

		TextView loginAccountLabel = new TextView(context);
		// The label carries only the 18 dp account icon, drawn as a left compound drawable. The
		// edit text's 40 dp left padding starts typing after the label's 10 dp padding plus the 18
		// dp icon, which end at 28 dp.
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loginAccountLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable accountDrawable = ResourceLoader.loadDrawable("zendanix_user_account.png");
		accountDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(), 18), DisplayUtil.getDip(getContext(), 18));
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null, null);
		loginAccountLayout.addView(loginAccountLabel);
		// Added after the label, so the FrameLayout stacks it on top; its transparent background
		// lets the icon underneath show through.
		accountEdit = new EditText(context);
		accountEdit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		accountEdit.setPadding(DisplayUtil.getDip(context, 40), 0, 0, 0);
		accountEdit.setBackgroundColor(Color.TRANSPARENT);
		accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountEdit.setHint("6-20位字母、数字,首位为字母");
		accountEdit.setHintTextColor(0xffbfbfbf);
		accountEdit.setTextColor(0xff646464);
		accountEdit.setTextSize(12f);
		loginAccountLayout.addView(accountEdit);
		clearButton = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(DisplayUtil.getDip(context, 30), DisplayUtil.getDip(
				context, 30));
		clearLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		clearButton.setLayoutParams(clearLayoutParams);
		clearButton.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8));
		clearButton.setImageDrawable(ResourceLoader.loadDrawable("shoumeg_close_dele.png"));
		clearButton.setOnClickListener(RelateAccountDialog.this);
		// Starts hidden, and the check below shows it only if the field already has text, which a
		// newly created EditText does not; after that, the watcher controls its visibility.
		clearButton.setVisibility(View.GONE);
		if (!(accountEdit.getText().toString().equals(""))) {
			clearButton.setVisibility(View.VISIBLE);
		}
		loginAccountLayout.addView(clearButton);
		// Shows the clear button only while the account field has text.
		accountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String s = editable.toString();
				if (TextUtils.isEmpty(s)) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		});
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 1));
		// The separator sits under the row, and its -1 dp top margin pulls it up one dp onto the
		// row's bottom edge.
		lineTextViewParams.addRule(RelativeLayout.BELOW, 102);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		parent.addView(lineTextView, lineTextViewParams);
	}

	private void addPasswordInput(RelativeLayout parent, final Context context) {
		FrameLayout passwordLayout = new FrameLayout(context);
		// Id 103 anchors this row's separator line.
		passwordLayout.setId(103);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 30));
		// Placed below the account row (id 102) with a 22 dp gap, which leaves room for the
		// account separator.
		passwordLayoutParams.addRule(RelativeLayout.BELOW,102);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 22), 0, 0);
		parent.addView(passwordLayout, passwordLayoutParams);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable = ResourceLoader.loadDrawable("zendanix_password.png");
		passwordDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(), 18), DisplayUtil.getDip(getContext(), 18));
		passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordLabel);
		passwordEdit = new EditText(context);
		passwordEdit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The 30 dp right padding keeps typed text from running under the 30 dp toggle icon at the
		// right edge.
		passwordEdit.setPadding(DisplayUtil.getDip(context, 40), 0, DisplayUtil.getDip(context, 30), 0);
		passwordEdit.setBackgroundColor(Color.TRANSPARENT);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordEdit.setHint("6-20位的密码");
		passwordEdit.setHintTextColor(0xffbfbfbf);
		passwordEdit.setTextColor(0xff646464);
		passwordEdit.setTextSize(12f);
		passwordLayout.addView(passwordEdit);

		passwordToggle = new ImageView(context);
		FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(DisplayUtil.getDip(context, 30), DisplayUtil.getDip(
				context, 30));
		toggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		passwordToggle.setLayoutParams(toggleParams);
		passwordToggle.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8));

		// The initial display follows passwordHidden: masked with the ycmm icon when true, plain
		// with the xsmm icon otherwise.
		if (passwordHidden) {
			toggleDrawable = ResourceLoader.loadDrawable("zendanix_ycmm.png");
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			toggleDrawable = ResourceLoader.loadDrawable("zendanix_xsmm.png");
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		passwordToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each click flips the flag and swaps the transformation and the icon together, so
				// the icon always matches how the text is shown.
				if (passwordHidden) {
					passwordHidden = false;
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					toggleDrawable = ResourceLoader.loadDrawable("zendanix_xsmm.png");
					setToggleImage(toggleDrawable);
				} else {
					passwordHidden = true;
					// 默认情况下是隐藏密码的
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					toggleDrawable = ResourceLoader.loadDrawable("zendanix_ycmm.png");
					setToggleImage(toggleDrawable);
				}
			}
		});

		// Hidden until the watcher below sees text, in the same way as the clear button.
		passwordToggle.setVisibility(View.GONE);
		setToggleImage(toggleDrawable);
		passwordLayout.addView(passwordToggle);

		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String s = editable.toString();
				if (TextUtils.isEmpty(s)) {
					passwordToggle.setVisibility(View.GONE);
				} else {
					passwordToggle.setVisibility(View.VISIBLE);
				}
			}
		});
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextViewParams.addRule(RelativeLayout.BELOW, 103);
		lineTextViewParams.setMargins(0, DisplayUtil.getDip(context, -1), 0, 0);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		parent.addView(lineTextView, lineTextViewParams);
	}

	/**
	 * passwordToggle must already exist, so this works only after addPasswordInput has run during
	 * onCreate.
	 */
	public void setToggleImage(Drawable drawable) {
		passwordToggle.setImageDrawable(drawable);
	}

	private void configureWindow() {
		Window window = getWindow();
		// WRAP_CONTENT lets the 300x250 dp content decide the window size, and the transparent
		// background lets the nine-patch card define the visible edges.
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Assigns the flags field outright, replacing any flags already in the attributes with
		// just FLAG_FULLSCREEN.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutParams.x = 0;
		layoutParams.y = 0;
		window.setAttributes(layoutParams);
		// Touches outside are ignored; within this class the dialog closes only through the close
		// button, the back key or a successful link.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		// Goes through dismissInstance instead of the default cancel so that the static instance
		// is cleared as well.
		dismissInstance();
	}

	@Override
	public void onClick(View v) {
		if (v == closeView) {
			dismissInstance();
		} else if (v == confirmButton){
			// Checks run in order and stop at the first failure with a toast: empty account, empty
			// password, account length outside 6-20, first character not a letter, then any
			// character outside ASCII letters and digits. For example, "a1234" is five characters
			// long, so it stops at the length check.
			final String account = accountEdit.getText().toString();
			final String pwd = passwordEdit.getText().toString();
			if(StringUtil.isEmpty(account)){
				Toast.makeText(getContext(),"请输入帐号",Toast.LENGTH_LONG).show();
				return;
			}
			if (StringUtil.isEmpty(pwd)){
				Toast.makeText(getContext(),"请输入密码",Toast.LENGTH_LONG).show();
				return;
			}
			if (account.length() < 6 ||
					account.length() > 20){
				Toast.makeText(getContext(),"请输入6-20位由字母或数字组成的账号",Toast.LENGTH_LONG).show();
				return;
			}
			if (!StringUtil.startsWithLetter(account)){
				Toast.makeText(getContext(),"账号首位必须为字母",Toast.LENGTH_LONG).show();
				return;
			}
			// String.matches must cover the whole string, so "abc_123" fails and shows the
			// special-characters toast. An empty password never gets here because the earlier
			// checks return first.
			if (pwd.matches("[A-Za-z0-9]+") && account.matches("[A-Za-z0-9]+")){
				HashMap<String, String> map;
				try {
					// To the common parameters it adds the current session id, the new account and
					// password, the current user's core user value, and fixed input_id and
					// input_field values.
					map = GameSdk.buildCommonParams(mContext);
					map.put("input_id", "5");
					map.put("session_id", GameSdk.getInstance(mContext).getUserInfo()
							.getSessionId());
					map.put("login_account", account);
					map.put("input_field", "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile");
					map.put("password",pwd);
					map.put("contact_user", GameSdk.getInstance(mContext).getUserInfo().getCoreUser());
					PostRequestTask<LoginResponse> request = new PostRequestTask<LoginResponse>(mContext, new RegisterRequest(), new ResponseCallback<LoginResponse>() {
						@Override
						public void onSuccess(LoginResponse response) {
							// Only code "0" counts as success; any other code shows the server
							// message and leaves the dialog open for another try.
							if ("0".equals(response.getCode())){//可以关联
								//需要更换登陆帐号
								GameSdk.getInstance(mContext).getUserInfo()
										.setLoginAccount(account);
								// The shared user info switches to the new account and the
								// returned user id before the dialog closes, the account and
								// password are saved, and the callback is told.
								GameSdk.getInstance(mContext).getUserInfo()
										.setUserId(response.getUserId());
								RelateAccountDialog.dismissInstance();
								com.veldezo.zendanix.sdk.game.login.store.AccountStore.saveAccount(
										mContext, account, pwd);
								callback.onCorrelated(account);
								GameSdk.saveSuspiciousId(mContext,
										response.getSuspiciousId());
							}else {
								Toast.makeText(mContext,response.getMessage(),Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(int code, String message) {
							// For a request failure, only the message is shown and the dialog
							// stays open.
							Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
						}
					});
					// The loading dialog is linked to the request, marked not dismissible, and
					// registered as the request's progress view before the post starts.
					com.veldezo.zendanix.sdk.game.dialog.LoadingDialog loading = com.veldezo.zendanix.sdk.game.dialog.LoadingDialog.create(mContext);
					loading.setContent("注册中...");
					loading.setRequest(request);
					loading.setDismissible(false);
					request.setProgressView(loading);
					// The parameters are encoded with StringUtil.encodeParams and posted; the
					// results arrive in the callback above. Any exception while building or
					// starting the request is only printed, and the dialog stays as it was.
					request.execute("https://passport.sdk.example/user_api/register", StringUtil.encodeParams(map));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(getContext(),"帐号或密码不能包含特殊字符",Toast.LENGTH_LONG).show();
				return;
			}
		} else if (v == clearButton) {
			// Clears the password as well as the account. Setting the account to empty also makes
			// its watcher hide the button, so the next line repeats that directly.
			accountEdit.setText("");
			passwordEdit.setText("");
			clearButton.setVisibility(View.GONE);
		}
	}
}
