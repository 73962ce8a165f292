/*
 * Builds a floating real-name verification panel in code and posts the entered name and ID number
 * to the server. init stacks a dim backdrop, a centred content panel sized for the current
 * orientation, a title bar with back and close icons, and the input body; initFooter adds nothing.
 * Tapping the submit button runs the input checks in onClick, then submitRealName sends a signed
 * form. A success reply stores masked copies of the values in the SDK user info and shows a tip
 * that sets RESULT_OK and calls the finish listener; status "7" opens an image-code dialog whose
 * code is sent in a new request.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.widget.edit.IdCardEditText;
import com.veldezo.zendanix.sdk.widget.edit.NameEditText;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.ApiResponse;
import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.activity.view.TipsDialog;
import com.veldezo.zendanix.sdk.game.activity.view.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.SmsDialog;
import com.veldezo.zendanix.sdk.security.SignUtil;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * FileName: RealNameVerifyView.java
 * <p>
 * Description:实名制认证页面
 */
public class RealNameVerifyView extends BaseFloatView implements View.OnClickListener {


	public static final int REQUEST_CODE = 1212;
	private ImageView backView, closeView;
	private NameEditText nameEdit;
	private IdCardEditText idCodeEdit;
	private Button certificationButton;
	private RelativeLayout contentLayout;
	/**
	 * Set through setFinishListener; it must be in place before the user taps back, close or the
	 * success tip's button, because those paths call onFinish without a null check.
	 */
	private FinishListener finishListener;
	/**
	 * Kept so the asynchronous response callback can reach the SDK singleton and build dialogs;
	 * the success path casts it to Activity, so this view must be created with an Activity
	 * context.
	 */
	private Context mContext;

	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public RealNameVerifyView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		this.mContext = context;
		// Full-screen translucent layer added first, so every later child draws above it and the
		// area around the panel is dimmed.
		LinearLayout dimLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams dimLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		dimLayout.setBackgroundColor(0x22000000);
		addView(dimLayout, dimLayoutParams);

		contentLayout = new RelativeLayout(context);// 整个布局的主View
		RelativeLayout.LayoutParams contentLayoutParams;
		// Panel size depends on orientation: 490x270dp in landscape, 320x470dp in portrait,
		// centred in this view.
		if (GameSdk.getInstance(context).isLandscape()) {
			contentLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 490), DisplayUtil.getDip(context, 270));
		} else {
			contentLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 320), DisplayUtil.getDip(context, 470));
		}
		contentLayout.setPadding(0, DisplayUtil.getDip(context, 1), 0, 0);
		contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(contentLayout, contentLayoutParams);


		// Panel background is pushed down 20dp, so the 38dp title bar added later overlaps its top
		// edge.
		LinearLayout panelBackground = new LinearLayout(context);
		RelativeLayout.LayoutParams panelBackgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		panelBackgroundParams.setMargins(0, DisplayUtil.getDip(context, 20), 0, 0);
		if (GameSdk.getInstance(context).isLandscape()) {
			panelBackground.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("float_big_bg.9.png"));
		} else {
			panelBackground.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		contentLayout.addView(panelBackground, panelBackgroundParams);

		// Order matters for drawing: children added later sit on top, so the title bar draws over
		// the background and the body draws last.
		this.initTitle(context);// 标题
		this.initFooter(context);
		this.initBody(context);// 姓名和身份证号输入框
	}

	@Override
	protected void initTitle(Context context) {
		// Title bar is 38dp high across the full panel width; its background image depends on
		// orientation like the panel's.
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdk.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("title_orange_bg.9.png"));
		} else {
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_title_bg.9.png"));
		}

		contentLayout.addView(tittleLayout, tittleLayoutParams);

		LinearLayout titleTextLayout = new LinearLayout(context);
		titleTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleTextLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTextLayoutParams
				.setMargins(DisplayUtil.getDip(context, 24), DisplayUtil.getDip(context, 2), 0, 0);
		tittleLayout.addView(titleTextLayout, titleTextLayoutParams);
		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, 0, DisplayUtil.getDip(context, 34), 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("实名验证");  //  实名验证
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleTextLayout.addView(titleView, titleParams);
		// Close and back icons share one click listener, this view's onClick, which tells them
		// apart by reference.
		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.loadDrawable("close_4.png"));

		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),
				DisplayUtil.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 10), 0);
		// 8dp padding on each side of a 30dp box leaves a 14dp icon inside a larger touch area (30
		// - 2*8 = 14).
		closeView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip
				(context, 8), DisplayUtil.getDip(context, 8));
		closeView.setOnClickListener(this);
		tittleLayout.addView(closeView, closeViewParams);

		backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader.loadDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),
				DisplayUtil.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DisplayUtil.getDip(context, 6), 0, 0, 0);
		backView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip
				(context, 8), DisplayUtil.getDip(context, 8));
		backView.setOnClickListener(this);
		tittleLayout.addView(backView, backViewParams);
	}

	/**
	 * 实名信息输入区域，包括姓名、身份证号输入框和验证按钮
	 */
	@Override
	protected void initBody(Context context) {
		// Landscape lets the body fill the panel; portrait fixes it at 202dp, so the panel's
		// remaining height stays empty.
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams;
		if (GameSdk.getInstance(context).isLandscape()) {
			bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context,
					202));
		}
		// The 58dp top margin clears the title bar (1dp padding plus 38dp). In landscape the body
		// height is 270 - 1 - 58 - 30 = 181dp.
		bodyLayoutParams.setMargins(0, DisplayUtil.getDip(context, 58), 0, DisplayUtil.getDip(context, 30));
		contentLayout.addView(bodyLayout, bodyLayoutParams);

		certificationButton = new Button(context);
		// The three ids 0x80, 0x81 and 0x82 are the anchors for the ABOVE and BELOW layout rules,
		// so each must stay unique within its parent.
		certificationButton.setId(0x80);
		RelativeLayout.LayoutParams certificationButtonParams = new RelativeLayout.LayoutParams(DisplayUtil
				.getDip(context, 240), DisplayUtil.getDip(context, 26));
		// Button is pinned to the bottom of the body; mainLayout is laid out above it and takes
		// whatever height is left.
		certificationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		certificationButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		certificationButton.setText("立即验证");
		certificationButton.setTextSize(12);
		certificationButton.setTextColor(Color.WHITE);
		certificationButton.setOnClickListener(this);
		certificationButton.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable
				("zendanix_orange_press.9.png"));
		bodyLayout.addView(certificationButton, certificationButtonParams);

		LinearLayout mainLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mainLayoutParams.addRule(RelativeLayout.ABOVE, certificationButton.getId());
		mainLayout.setPadding(0, 0, 0, DisplayUtil.getDip(context, 10));
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(mainLayout, mainLayoutParams);

		TextView tips = new TextView(context);
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tips.setGravity(Gravity.CENTER_HORIZONTAL);
		tips.setTextSize(12);
		tips.setTextColor(0xFFED741E);
		// Landscape shows the legal notice in two lines; portrait breaks it into three to fit the
		// narrower panel.
		if (GameSdk.getInstance(context).isLandscape()) {
			tips.setText("根据文化部《网络游戏管理暂行办法》的规定,网络游戏用户需使用有效身份证进行认证\n" +
					"为了确保流畅的游戏体验，建议尽快完成认证");
		} else {
			tips.setText("根据文化部《网络游戏管理暂行办法》的规定\n网络游戏用户需使用有效身份证进行认证\n" +
					"为了确保流畅的游戏体验，建议尽快完成认证");
		}
		mainLayout.addView(tips, tipsParams);

		RelativeLayout nameLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 30));
		// Both input rows have weight 1 with a 30dp base height, so mainLayout's spare vertical
		// space after the notice is split evenly between the name row and the ID row.
		nameLayoutParams.weight = 1;
		nameLayoutParams.setMargins(0, DisplayUtil.getDip(context, 8), 0, 0);
		nameLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(nameLayout, nameLayoutParams);

		TextView nameLabel = new TextView(context);
		RelativeLayout.LayoutParams nameLabelParams = new RelativeLayout
				.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		nameLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		nameLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		nameLabel.setGravity(Gravity.CENTER_VERTICAL);
		// Explicit bounds are needed because setCompoundDrawables does not size the drawable
		// itself; the icon is 18x18dp.
		Drawable accountDrawable = ResourceLoader.loadDrawable("zendanix_user_account.png");
		accountDrawable.setBounds(0, 0,
				DisplayUtil.getDip(getContext(), 18),
				DisplayUtil.getDip(getContext(), 18));
		nameLabel.setCompoundDrawables(accountDrawable, null, null, null);
		nameLayout.addView(nameLabel, nameLabelParams);

		nameEdit = new NameEditText(context);
		nameEdit.setId(0x82);
		RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 30)
		);
		nameEditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nameEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40dp left padding keeps typed text clear of the label icon, which ends at 10 + 18 =
		// 28dp from the left.
		nameEdit.setPadding(DisplayUtil.getDip(context, 40),
				0, DisplayUtil.getDip(context, 50),
				0
		);
		nameEdit.setBackgroundColor(Color.TRANSPARENT);
		// IME_ACTION_NEXT on the name field and IME_ACTION_DONE on the ID field give the keyboard
		// a next-then-done flow across the two inputs.
		nameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		nameEdit.setHint("输入身份证上的姓名");//输入身份证上的姓名
		nameEdit.setHintTextColor(0xFFBFBFBF);
		nameEdit.setTextColor(0xFF646464);
		nameEdit.setTextSize(12);
		nameEdit.setSingleLine();
		nameLayout.addView(nameEdit, nameEditParams);

		TextView nameLine = new TextView(context);
		RelativeLayout.LayoutParams nameLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 1));
		// One-pixel-high grey underline placed by the BELOW rule against the name field's id.
		nameLineParams.addRule(RelativeLayout.BELOW, nameEdit.getId());
		nameLine.setBackgroundColor(0xFFC1C1C1);
		nameLayout.addView(nameLine, nameLineParams);

		RelativeLayout idCodeLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams idCodeLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 30));
		idCodeLayoutParams.weight = 1;
		idCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(idCodeLayout, idCodeLayoutParams);

		TextView idCodeLabel = new TextView(context);
		// These LinearLayout params become RelativeLayout params with the same size and no rules
		// once the view is added, so the label sits at the top-left of the row, matching the name
		// label's position.
		idCodeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		idCodeLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		idCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable idCodeDrawable = ResourceLoader
				.loadDrawable("certification.png");
		idCodeDrawable.setBounds(0, 0,
				DisplayUtil.getDip(getContext(), 18),
				DisplayUtil.getDip(getContext(), 18));
		idCodeLabel
				.setCompoundDrawables(idCodeDrawable,
						null, null, null);
		idCodeLayout.addView(idCodeLabel);

		idCodeEdit = new IdCardEditText(context);
		idCodeEdit.setId(0x81);
		RelativeLayout.LayoutParams idCodeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 30));
		idCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		idCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Same 40dp left inset as the name field, leaving room for the 18dp ID icon.
		idCodeEdit.setPadding(DisplayUtil.getDip(context, 40), 0, 0, 0);
		idCodeEdit.setBackgroundColor(Color.TRANSPARENT);
		idCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		idCodeEdit.setHint("输入身份证号码");//输入身份证号码
		idCodeEdit.setTextSize(12);
		idCodeEdit.setSingleLine();
		idCodeEdit.setHintTextColor(0xFFBFBFBF);
		idCodeEdit.setTextColor(0xFF646464);
		idCodeLayout.addView(idCodeEdit, idCodeParams);

		TextView idCodeLine = new TextView(context);
		RelativeLayout.LayoutParams idCodeLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 1));
		idCodeLineParams.addRule(RelativeLayout.BELOW, idCodeEdit.getId());
		idCodeLine.setBackgroundColor(0xFFC1C1C1);
		idCodeLayout.addView(idCodeLine, idCodeLineParams);
	}

	@Override
	protected void initFooter(Context context) {
		// No footer is built; the body's 30dp bottom margin leaves the space at the foot of the
		// panel.
		return;
	}

	@Override
	public void onClick(View view) {
		// Back and close both end the page through the finish listener, without setting a result.
		if (view == backView) {
			finishListener.onFinish();
		} else if (view == closeView) {
			finishListener.onFinish();
		} else if (view == certificationButton) {
			// Checks run in order: empty name, then name format via StringUtil.isValidName, then
			// the ID field via StringUtil.checkIdCard. The request is sent only when all three
			// pass. An empty or invalid name shows its own toast here; this method shows nothing
			// when the ID check fails.
			if (StringUtil.isEmpty(nameEdit.getText().toString())) {
				Toast.makeText(getContext(), "请输入身份证上的姓名", Toast.LENGTH_LONG).show();
			} else if (!StringUtil.isValidName(nameEdit.getText().toString())) {
				Toast.makeText(getContext(), "请输入您的真实姓名", Toast.LENGTH_LONG).show();
			} else if (StringUtil.checkIdCard(idCodeEdit)) {
				submitRealName("");
			}
		}
	}

	/**
	 * verifyImageCode is "" when called from onClick and the typed code when called again from the
	 * image-code dialog. Each call builds a new request and reads both fields at that moment.
	 */
	private void submitRealName(String verifyImageCode) {

		PostRequestTask<ApiResponse> request = new PostRequestTask<>(mContext,
				new RealNameRequest(),
				new ResponseCallback<ApiResponse>() {
					@Override
					public void onSuccess(final ApiResponse response) {
						// Success is judged by getCode() equal to "0"; the image-code branch below
						// checks getStatus() instead.
						if ("0".equals(response.getCode())) {
							// 姓名只保留首字，身份证号隐藏中间部分
							StringBuilder maskedName = new StringBuilder(nameEdit.getText().toString());
							// Builds a run of length-1 stars for a name of length 2 or more. For a
							// three-character name the loop runs once, so stars is "**" and
							// replace(1, 3, "**") keeps the first character and yields X**. A
							// one-character name skips the loop, and replace(1, 1, "*") appends
							// one star.
							String stars = "*";
							for (int i = 0; i < maskedName.length() - 2; i++) {
								stars = stars + "*";
							}
							GameSdk.getInstance(mContext).getUserInfo().setRealName(maskedName.replace(1,
									maskedName.length(), stars).toString());
							StringBuilder maskedIdNumber = new StringBuilder(idCodeEdit.getText().toString());
							// Characters at indexes 4 to 13 become ten stars, so an 18-character
							// ID number keeps its first four and last four characters.
							GameSdk.getInstance(mContext).getUserInfo().setIdCardNumber(maskedIdNumber.replace(4, 14, "**********").toString());
							// The tip is added inside the content panel over the form. Its button
							// marks the hosting Activity's result as RESULT_OK before calling the
							// finish listener.
							TipsDialog bigTipsView = new TipsDialog(mContext, "恭喜!实名认证成功", "确定",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											((Activity) mContext).setResult(Activity.RESULT_OK);
											finishListener.onFinish();
										}
									});
							contentLayout.addView(bigTipsView);
						} else if ("7".equals(response.getStatus())) {
							// When the status is "7" an image-code dialog is shown. On submit it
							// is dismissed, and submitRealName resends the form with the entered
							// code.
							final SmsDialog imageVerifyCodeDialog = new SmsDialog(mContext, "", "7", "确定");
							imageVerifyCodeDialog.setVerifyImageCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
								@Override
								public void onSubmit(String code) {
									imageVerifyCodeDialog.dismiss();
									submitRealName(code);
								}
							});
							imageVerifyCodeDialog.show();
						} else {
							// Any other reply shows the server's message; the form stays open so
							// the user can edit and retry.
							Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// Transport-level failures go through the SDK's shared toast helper with
						// the error text; errorCode is not used.
						GameSdk.showToast(mContext, errorMessage);
					}
				});
		// The loading dialog and the request are linked both ways, and back-key dismissal is
		// turned off while the request runs.
		LoadingDialog dialog = LoadingDialog.create(mContext);
		dialog.setContent("加载中...");
		dialog.setRequest(request);
		dialog.setDismissible(false);
		request.setProgressView(dialog);
		// Common SDK parameters are collected first, then the request-specific fields are added on
		// top of them.
		HashMap<String, String> map = GameSdk.buildCommonParams(mContext);
		map.put("core_user", GameSdk.getInstance(mContext).getUserInfo().getCoreUser());
		map.put("id_num", idCodeEdit.getText().toString());
		map.put("user_real_name", nameEdit.getText().toString());
		map.put("is_verified", GameSdk.getInstance(mContext).getInitResult().getVerifyFlag());
		// The hash covers core user, ID number, name and then the fixed suffix, in that order.
		// Changing the order or any of these values changes the sign sent.
		map.put("sign", SignUtil.hash(GameSdk.getInstance(mContext).getUserInfo().getCoreUser()
				+ idCodeEdit.getText().toString() + nameEdit.getText().toString() + "SIGN_SALT_PLACEHOLDER"));
		map.put("service", "7");
		// The same "7" service value appears in the image-code dialog setup; the empty or typed
		// code is sent as verify_image_code.
		map.put("verify_image_code", verifyImageCode);
		// The map is encoded by StringUtil.encodeParams and posted; the reply comes back through
		// the callback built above.
		request.execute("https://passport.game-sdk.example/user_api/verify_real_name", StringUtil.encodeParams
				(map));

	}


}
