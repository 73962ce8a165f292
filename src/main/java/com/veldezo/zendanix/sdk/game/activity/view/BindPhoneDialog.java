/*
 * Shows a floating panel where the user enters a six-digit SMS code to bind the phone number given
 * at construction, then posts the code to the server. The three-argument constructor stores the
 * number and the back handler before calling init. init lays out a dimmed backdrop and a centred
 * card sized by orientation, then adds the title bar and the body. When the server returns code
 * "0", the number is masked, saved on the SDK's user info, and a TipsDialog is stacked over the
 * card. That dialog's button reports RESULT_OK to the hosting Activity and calls the finish
 * listener.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.ApiResponse;
import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;
import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.widget.button.ActionButton;

import java.util.HashMap;

public class BindPhoneDialog extends BaseFloatView {

	private FinishListener finishListener;
	private RelativeLayout contentLayout;
    /**
     * Number sent in the bind request. After a successful bind it is overwritten with its masked
     * form, so any later read sees the masked value.
     */
    private String phoneNumber;
    private EditText codeEditText;
    /**
     * Refreshed from codeEditText on every tap of the bind button before it is validated.
     */
    private String verifyCode;
    private Context mContext;
    /**
     * Handler for the back arrow in the title bar. It must be assigned before init runs, because
     * buildTitle reads it when wiring the view.
     */
    private View.OnClickListener backListener;
    public static final int BIND_REQUEST_CODE = 1214;

	public void setFinishListener(FinishListener finishListener){
		this.finishListener = finishListener;
	}

	/**
	 * Builds no views: init is called only by the three-argument constructor.
	 */
	public BindPhoneDialog(Context context) {
		super(context);
	}
	
	public BindPhoneDialog(Context context,String phoneNumber,View.OnClickListener onClickListener) {
		super(context);
		this.phoneNumber = phoneNumber;
		backListener = onClickListener;
		// Runs last so that phoneNumber and backListener are already set when the title and body
		// are built.
		init(context);
	}

	@Override
	protected void init(Context context) {
		mContext = context;
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);
		
		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mianLayoutParams;
		// Landscape uses a wide 490x270dp card and portrait a tall 320x470dp card, both centred in
		// the full-screen view.
		if (GameSdk.getInstance(context).isLandscape()) {
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DisplayUtil.getDip(context, 490),
					DisplayUtil.getDip(context, 270));
		}
		else {
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DisplayUtil.getDip(context, 320),
					DisplayUtil.getDip(context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, mianLayoutParams);
		
		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The card background starts 20dp below the top of contentLayout, so the 38dp title bar
		// added later overhangs its upper edge.
		backGroudLayoutParams.setMargins(0, DisplayUtil.getDip(context, 20), 0, 0);
		if (GameSdk.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("float_big_bg.9.png"));
		}
		else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		contentLayout.addView(backGroudLayout, backGroudLayoutParams);
		
		// Views added later draw on top, so the body sits above the title bar and card background.
		// buildFooter adds nothing.
		buildTitle(context);
		buildFooter(context);
		buildBody(context);
	}

	@Override
	protected void buildTitle(Context context) {

		RelativeLayout tittleLayout = new RelativeLayout(context);
		// The 38dp height here must match the body's top margin in buildBody, so the body starts
		// right under the bar.
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdk.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("title_orange_bg.9.png"));
		}
		else {
			tittleLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("portrait_title_bg.9.png"));
		}
		contentLayout.addView(tittleLayout, tittleLayoutParams);
		
		LinearLayout titleTextLayout = new LinearLayout(context);
		titleTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleTextLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTextLayoutParams.setMargins(DisplayUtil.getDip(context, 24),DisplayUtil.getDip(context, 2), 0, 0);
		tittleLayout.addView(titleTextLayout, titleTextLayoutParams);
		
		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 34), 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("绑定手机");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleTextLayout.addView(titleView,titleViewParams);
		
		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.loadDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),DisplayUtil.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 10), 0);
		closeView.setPadding(DisplayUtil.getDip(context, 8),DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing is delegated to the listener registered through setFinishListener.
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(closeView, closeViewParams);
		
		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader.loadDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),DisplayUtil.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DisplayUtil.getDip(context, 6), 0, 0, 0);
		backView.setPadding(DisplayUtil.getDip(context, 8),DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		// The back arrow runs the handler passed to the constructor.
		backView.setOnClickListener(backListener);
		
		tittleLayout.addView(backView, backViewParams);
	}

	@Override
	protected void buildBody(Context context) {
		
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams;
		if (GameSdk.getInstance(context).isLandscape()) {
			bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		else {
			bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 202));
		}
		// Besides the 38dp top offset, the 50dp bottom padding keeps the centred input row and
		// button clear of the card's lower edge.
		bodyLayoutParams.setMargins(0, DisplayUtil.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(0, 0, 0, DisplayUtil.getDip(context, 50));
		bodyLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(bodyLayout, bodyLayoutParams);
		
		RelativeLayout editLayout = new RelativeLayout(context);
		// The fixed id lets the bind button be placed BELOW this row through okButtonParams, so
		// the two numbers must stay equal.
		editLayout.setId(118);
		RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 30));
		editLayoutParams.setMargins(0, DisplayUtil.getDip(context, 30), 0, 0);

		editLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		editLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.addView(editLayout, editLayoutParams);
		
		TextView iconLabel = new TextView(context);
		RelativeLayout.LayoutParams iconLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		iconLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		iconLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable iconDrawable = ResourceLoader.loadDrawable("password.png");
		// The icon is given explicit 18dp bounds because setCompoundDrawables draws nothing
		// without them.
		iconDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(), 18), DisplayUtil.getDip(getContext(), 18));
		iconLabel.setCompoundDrawables(iconDrawable, null, null,null);
		editLayout.addView(iconLabel,iconLabelParams);
		
		codeEditText = new EditText(context);
		RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,  DisplayUtil.getDip(context, 30));
		editTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40dp left padding keeps typed text clear of the icon that iconLabel draws at the
		// same left edge.
		codeEditText.setPadding(DisplayUtil.getDip(context, 40), 0, 0, 0);
		codeEditText.setBackgroundColor(Color.TRANSPARENT);
		codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeEditText.setHint("输入6位数字的短信验证码");
		// The number input type plus a length filter of 6 cap the field at six digits, so the
		// length check on tap only catches shorter entries.
		codeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeEditText.setHintTextColor(0xffbfbfbf);
		codeEditText.setTextColor(0xff646464);
		codeEditText.setTextSize(12);
		codeEditText.setSingleLine();
		editLayout.addView(codeEditText, editTextParams);
		
		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		editLayout.addView(lineTextView, lineTextViewParams);
		
		ActionButton okButton = new ActionButton(context);
		RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240),DisplayUtil.getDip(context, 26));
		okButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		okButtonParams.addRule(RelativeLayout.BELOW, 118);
		okButtonParams.setMargins(0, DisplayUtil.getDip(context, 22), 0, 0);
		okButton.setText("立即绑定");
		okButton.setTextSize(12);
		okButton.setTextColor(Color.WHITE);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input gets the first toast. A short entry such as "12345" has length 5 and
				// gets the second. Only exactly six characters send a request.
				verifyCode =  codeEditText.getText().toString();
				if(StringUtil.isEmpty(verifyCode)){
					Toast.makeText(context, "请输入6位数字的短信验证码", Toast.LENGTH_SHORT).show();
				}else if(verifyCode.length() != 6){
					Toast.makeText(context, "验证码为6位纯数字", Toast.LENGTH_SHORT).show();
				}else{
					// The RealNameRequest parses the reply into an ApiResponse, which is handed to
					// onSuccess. Transport errors go to onFailure.
					PostRequestTask<ApiResponse> request = new PostRequestTask<ApiResponse>(
							context, new RealNameRequest(),
							new ResponseCallback<ApiResponse>() {

								@Override
								public void onSuccess(ApiResponse response) {
									// Code "0" means the bind succeeded. Any other code shows the
									// server's message and leaves the dialog open for another try.
									if ("0".equals(response.getCode())) {
										InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
										// Hides the soft keyboard so it does not cover the success
										// tip.
										imm.hideSoftInputFromWindow(getWindowToken(), 0);
										// Mask the middle digits of the bound phone number
										if (phoneNumber.length() >= 8) {
											// Replaces the five characters at indices 3–7 with
											// "***": "12345678901" becomes "123***901". Numbers
											// shorter than 8 characters are stored unmasked.
											StringBuilder sb = new StringBuilder(phoneNumber);
											phoneNumber  = sb.replace(3, 8, "***").toString() ;
										}
										// The masked number is what the SDK's user info keeps.
										GameSdk.getInstance(context).getUserInfo().setPhone(phoneNumber);
										TipsDialog tipsView = new TipsDialog(context, "手机绑定成功", "确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The dialog's context is cast to Activity so
												// RESULT_OK, with an empty Intent, is set before the
												// listener closes the view.
												Intent intent = new Intent();
												((Activity)context).setResult(Activity.RESULT_OK,intent);
												finishListener.onFinish();
											}
										});
										LinearLayout.LayoutParams tipsViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
										// The tip is added inside contentLayout, so it covers the
										// card and its backdrop absorbs further taps on the form.
										contentLayout.addView(tipsView,tipsViewParams);
									} else {
										GameSdk.showToast(context,response.getMessage());
									}
								}

								@Override
								public void onFailure(int errorCode,String errorMessage) {
									// A network or transport failure only shows the message. The
									// code stays in the field for a retry.
									GameSdk.showToast(context,errorMessage);
								}
					});

					// The loading dialog is linked to the request both ways and marked not
					// dismissible while the call runs.
					LoadingDialog dialog = LoadingDialog.create(context);
					dialog.setContent("加载中...");
					dialog.setRequest(request);
					dialog.setDismissible(false);
					request.setProgressView(dialog);

					// The request body is the common params plus phone, core_user, session_id and
					// verify_code, joined by StringUtil.encodeParams.
					HashMap<String, String> params = GameSdk.buildCommonParams(context);
					params.put("phone", phoneNumber);
					// Account and session identifiers are read from the current user info at tap
					// time, not when the dialog is built.
					params.put("core_user", GameSdk.getInstance(context).getUserInfo().getCoreUser());
					params.put("session_id", GameSdk.getInstance(context).getUserInfo().getSessionId());
					params.put("verify_code", verifyCode);
					// The encoded parameters form the POST body, and the callback above handles
					// the reply.
					request.execute("https://passport.sdk.example/user_api/bind_mobile", StringUtil.encodeParams(params));
				}
			}
		});
		bodyLayout.addView(okButton, okButtonParams);
	}

	@Override
	protected void buildFooter(Context context) {
	 }
}
