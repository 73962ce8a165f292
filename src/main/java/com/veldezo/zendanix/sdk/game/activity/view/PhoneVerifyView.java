/*
 * Shows a floating dialog that asks for a phone number and requests an SMS verification code for
 * the logged-in account. init() lays out a translucent backdrop and a centred box sized for
 * landscape or portrait. It then builds the title bar, an empty footer and the body, in that
 * order. Tapping send validates the number, throttles repeats and calls requestVerifyCode(). Its
 * callback either reports success through SendSuccessCallback, opens an image-code dialog and
 * retries with that code, or shows the server message.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.api.ParamBuilder;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SmsResponse;
import com.veldezo.zendanix.sdk.game.dialog.SmsDialog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;
import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.widget.button.ActionButton;

/**
 * 说明： 短信验证
 */

public class PhoneVerifyView extends BaseFloatView  {

	/**
	 * Holds the background, title bar and body. It is created in init() before initTitleBar and
	 * initBodyView, which add to it.
	 */
	private RelativeLayout mainLayout;
	private EditText phoneEdit;
	private String phoneNumber;
	/**
	 * Kept so the toasts, the dialog and the input method lookup inside callbacks can reach it.
	 */
	private Context context;
	/**
	 * Time in ms of the last accepted send tap, used by the 3-second throttle. Starting at 0 lets
	 * the first tap pass.
	 */
	private long lastSendTime = 0;
	/**
	 * Must be set before either title-bar icon is tapped, as both call it without a null check.
	 */
	private FinishListener finishListener;
	/**
	 * Must be set before a send succeeds, as onSuccess calls it without a null check.
	 */
	private SendSuccessCallback sendSuccessCallback;
	
	/**
	 * 发送短信成功的回调
	 *
	 */
	public interface SendSuccessCallback {
		
		/** 发送短信成功时回调 */
		public void onSendSuccess(String phoneNumber);
		
	}
	
	public void setSendSuccessCallback(SendSuccessCallback sendSuccessCallBack){
		
		this.sendSuccessCallback=sendSuccessCallBack;
		
	}
	
	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;

	}

	
	public PhoneVerifyView(Context context) {
		super(context);
		init(context);
	}
	
	@Override
	protected void init(Context context) {
		this.context = context;
		
		// 设置背景
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A mostly transparent black layer (alpha 0x22) that covers the whole view behind the box.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);
		
		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mianLayoutParams = null;
		// The landscape box is 490 by 270 and the portrait box 320 by 470, both passed through
		// getDip and centred in the parent.
		if (GameSdk.getInstance(context).isLandscape()) {
			mianLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 490), DisplayUtil.getDip(context, 270));
		} else {
			mianLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 320), DisplayUtil.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, mianLayoutParams);
	
		// 设置主容器
		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The background starts 20 below the top of the box. The 38-high title bar added later at
		// the top therefore sticks out 20 above it and overlaps its top 18.
		backGroudLayoutParams.setMargins(0, DisplayUtil.getDip(context, 20), 0, 0);
		
		if (GameSdk.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("float_big_bg.9.png"));
		} else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);
	
		// The title bar and body are added to mainLayout after the background, so they are drawn
		// on top of it.
		initTitleBar(context);
		initFooter(context);
		initBodyView(context);
	}

	@Override
	protected void initTitleBar(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 如果是横屏显示
		if (GameSdk.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("title_orange_bg.9.png"));
		}else {
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_title_bg.9.png"));
		} 

		mainLayout.addView(tittleLayout, tittleLayoutParams);
		
		LinearLayout titleTextLayout = new LinearLayout(context);
		titleTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleTextLayout.setGravity(Gravity.BOTTOM );
		RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTextLayoutParams.setMargins(DisplayUtil.getDip(context, 24), DisplayUtil.getDip(context, 2), 0, 0);
		tittleLayout.addView(titleTextLayout, titleTextLayoutParams);
		
		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 34), 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("验证手机");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		
		titleTextLayout.addView(titleView, titleViewParams);

		
		// 关闭按钮
		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.loadDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),
				DisplayUtil.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 10), 0);
		closeView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		// Close and back behave the same. Each only calls finishListener.onFinish(), and this view
		// does nothing else on either tap.
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishListener.onFinish();
				
			}
		});
		tittleLayout.addView(closeView, closeViewParams);

		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader.loadDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),
				DisplayUtil.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DisplayUtil.getDip(context, 6), 0, 0, 0);
		backView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishListener.onFinish();
				
			}
		});
		tittleLayout.addView(backView, backViewParams);

	}

	@Override
	protected void initBodyView(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = null;
		if (GameSdk.getInstance(context).isLandscape()) {
			bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 232));
		}
		// The 38 top margin equals the title bar height, so the body starts just below it. The 50
		// bottom padding lifts every bottom-aligned child.
		bodyLayoutParams.setMargins(0, DisplayUtil.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(0, 0, 0, DisplayUtil.getDip(context, 50));
		mainLayout.addView(bodyLayout, bodyLayoutParams);
		
		TextView tipsView = new TextView(context);
		RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The account line fills the body minus 10 at the top and 82 at the bottom, and is centred
		// in that space above the phone row.
		tipsViewParams.setMargins(0, DisplayUtil.getDip(context, 10), 0, DisplayUtil.getDip(context, 82));
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setText(Html.fromHtml("<font color=\"#343434\">当前账号 : </font><font color=\"#ED741E\">"+GameSdk.getInstance(context).getUserInfo().getLoginAccount() + "</font>"));
		tipsView.setTextSize(12);
		bodyLayout.addView(tipsView, tipsViewParams);
		
		ActionButton okButton = new ActionButton(context);
		RelativeLayout.LayoutParams sendButtonParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240), 
				DisplayUtil.getDip(context, 26));
		// Bottom alignment respects the body's 50 bottom padding, so the 26-high button sits 50
		// above the body's bottom edge.
		sendButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sendButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		okButton.setText("发送短信");
		okButton.setTextSize(12);
		okButton.setTextColor(Color.WHITE);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is overwritten on every tap. The request and its callbacks keep the
				// number that was sent.
				phoneNumber = phoneEdit.getText().toString();
				// Checks run in order: empty, then StringUtil.isPhoneNumber, then the throttle.
				// Each failure stops the send, and only the first two show a toast.
				if (StringUtil.isEmpty(phoneNumber)) {
					Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else {
					if (!StringUtil.isPhoneNumber(phoneNumber)) {
						Toast.makeText(context, "请输入11位的手机号", Toast.LENGTH_SHORT).show();
					} else {
						long currentTime = System.currentTimeMillis();
						// Taps less than 3000 ms after the last accepted one are dropped silently.
						// With an accepted tap at t=10000, a tap at 12000 does nothing and a tap
						// at 13000 sends. The time is recorded before the request, so a failed
						// request still starts the wait.
						if ((currentTime - lastSendTime) >= 3000) {
							lastSendTime = currentTime;
							// The first request goes out with an empty image code. A code is added
							// only on the retry from the image dialog.
							requestVerifyCode(phoneNumber, "");
						} 
					}
				}
				
			}
		});
		
		bodyLayout.addView(okButton, sendButtonParams);
		
		RelativeLayout phoneLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 30));
		phoneLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		phoneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The phone row is 50 above the padded bottom, which is 100 above the body edge. That
		// leaves 24 of space above the 26-high send button.
		phoneLayoutParams.setMargins(0, 0, 0, DisplayUtil.getDip(context, 50));
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.addView(phoneLayout, phoneLayoutParams);
		
		TextView phoneLabel = new TextView(context);
		RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		phoneLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		phoneLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		phoneLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable phoneDrawable = ResourceLoader.loadDrawable("zendanix_phone.png");
		// The icon is 18 square, passed through getDip. The bounds are set here because
		// setCompoundDrawables uses them as given.
		phoneDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(), 18), DisplayUtil.getDip(getContext(), 18));
		phoneLabel.setCompoundDrawables(phoneDrawable, null, null, null);
		phoneLayout.addView(phoneLabel, phoneLabelParams);
		
		phoneEdit = new EditText(context);
		RelativeLayout.LayoutParams phoneEditTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 30));
		phoneEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40 left padding keeps typed digits clear of the phone icon, which lies underneath
		// and shows through the transparent background.
		phoneEdit.setPadding(DisplayUtil.getDip(context, 40), 0, 0, 0);
		phoneEdit.setBackgroundColor(Color.TRANSPARENT);
		// The number input type brings up a numeric keyboard, but the value is still checked as
		// text on send.
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE); // 完成
		phoneEdit.setHint("输入手机号");
		// Up to 20 characters can be typed. The number of digits is checked only on send, by
		// StringUtil.isPhoneNumber.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		phoneEdit.setHintTextColor(0xffbfbfbf);
		phoneEdit.setTextColor(0xff646464);
		phoneEdit.setTextSize(12);
		phoneEdit.setSingleLine();
		phoneLayout.addView(phoneEdit, phoneEditTextParams);

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Same width and bottom margin as the phone row, so the rule lines up with that row's
		// bottom edge as its underline.
		lineTextViewParams.setMargins(0, 0, 0, DisplayUtil.getDip(context, 50));
		lineTextView.setBackgroundColor(0xffc1c1c1);
		bodyLayout.addView(lineTextView, lineTextViewParams);
	}
	
	/**
	 * Sends the request with the current user's login account, core user and session id, and
	 * handles three outcomes in the callback. The image dialog calls it again, so one tap can lead
	 * to several requests for the same number.
	 */
	private void requestVerifyCode(final String sentNumber, String verifyCode) {
		ParamBuilder.requestSmsCode(
				context, 
				0, 
				0, 
				GameSdk.getInstance(context).getUserInfo().getLoginAccount(),
				GameSdk.getInstance(context).getUserInfo().getCoreUser(), 
				GameSdk.getInstance(context).getUserInfo().getSessionId(),
				sentNumber, 
				verifyCode, 
				new ResponseCallback<SmsResponse>() {
					
					@Override
					public void onSuccess(SmsResponse result) {
						// A code of "0" is checked before the image-code flag. A success therefore
						// never opens the dialog.
						if ("0".equals(result.getCode())) {
							GameSdk.showToast(getContext(), "短信已发送");
							// Hides the soft keyboard using this view's window token, then hands
							// the number to the caller.
							InputMethodManager imm = (InputMethodManager) PhoneVerifyView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getWindowToken(), 0);
							sendSuccessCallback.onSendSuccess(sentNumber);
						
						} else if("0".equals(result.getImageCodeFlag())){
							// 需要先输入图片验证码
							final SmsDialog imageVerifyCodeDialog = new SmsDialog(PhoneVerifyView.this.context, sentNumber, "0");
							imageVerifyCodeDialog.setVerifyImageCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
								
								@Override
								public void onSubmit(String verifyCode) {
									imageVerifyCodeDialog.dismiss();
									requestVerifyCode(sentNumber, verifyCode);
								}
							});
							imageVerifyCodeDialog.show();
						
						} else{
							// Any other response shows the server message. The user can send again
							// once 3 seconds have passed since the last accepted tap.
							Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// onFailure shows errorMessage as a toast and changes no state.
						Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
					}
					
				});
		
		
	}


	/**
	 * Builds nothing, though init() still calls it between the title bar and the body.
	 */
	@Override
	protected void initFooter(Context context) {

	}
	
	
}
