/*
 * Runs a two-step phone-number check inside one dialog. A tap on LowSecurityView's button sends a
 * GET auth request whose query carries user session, game, device and channel values. A result
 * code of 0 leads to a POST of the returned data to a verify endpoint; a "0" code from that step
 * hides LowSecurityView and shows BindingFreeVerificationView with the returned phone. A non-zero
 * code from either step closes the dialog and opens VerifyCodeListeners, while a network failure
 * only shows a toast and leaves the dialog open. Each request runs behind a LoadingDialog that
 * cannot be dismissed, and the dialog itself is a static shared instance that dismissInstance
 * closes and clears.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.model.AuthResult;
import com.veldezo.zendanix.sdk.game.model.PhoneResult;
import com.veldezo.zendanix.sdk.game.model.parser.AuthResultParser;
import com.veldezo.zendanix.sdk.game.model.parser.PhoneResultParser;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.login.register.BindingFreeVerificationView;
import com.veldezo.zendanix.sdk.game.login.register.LowSecurityView;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.network.TextRequestTask;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import mobi.zendanix.tj.util.DeviceInfo;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * 手机号认证弹窗
 */
public class MobileAuthDialog extends BaseDialog {

	/**
	 * Used for views, requests and toasts, and compared in getInstance to decide whether the
	 * shared dialog can be reused.
	 */
	private Context mContext;
	private LowSecurityView lowSecurityView;
	private RelativeLayout contentLayout;
	/**
	 * Null until the first successful verify; after that the same view is shown again instead of
	 * being recreated.
	 */
	private BindingFreeVerificationView verificationView;	

	
	/**
	 * One shared dialog. getInstance returns it while callers pass the context it was made with;
	 * another context (a new screen) gets a new dialog in its place.
	 */
	private static MobileAuthDialog instance = null;
	private MobileAuthDialog(Context context) {
		super(context);
		mContext = context;
	}
	public static MobileAuthDialog getInstance(Context context) {
		// This is a reference comparison, so any other Context object, even for the same screen,
		// gets a new dialog.
		if (instance == null || instance.mContext != context) {
			// The check is repeated under the class lock, so a thread that waited for the lock
			// reuses the dialog another thread just created for the same context.
			synchronized (MobileAuthDialog.class) {
				if (instance == null || instance.mContext != context) {
					instance = new MobileAuthDialog(context);
				}
			}
		}
		return instance;
	}
	public static void dismissInstance(){
		// Clearing the field means the next getInstance builds a fresh dialog whose onCreate
		// builds new views.
		if (instance != null) {
			instance.dismiss();
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureWindow();
		buildContent();
	}

	/**
	 * 构造dialog的内容。
	 */
	private void buildContent() {
		
		LinearLayout backgroudLayout = new LinearLayout(getContext());
		backgroudLayout.setBackgroundColor(0x44EFEFEF);
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 300), DisplayUtil.getDip(getContext(), 250));
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		setContentView(backgroudLayout);
		
		// LowSecurityView and, later, BindingFreeVerificationView are both added to this
		// RelativeLayout at 300x250 dip, so they overlap and visibility decides which one shows.
		contentLayout = new RelativeLayout(mContext);
		contentLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("login_bg.9.png"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(mContext, 300), DisplayUtil.getDip(mContext, 250));
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setLayoutParams(layoutParams);
		backgroudLayout.addView(contentLayout);

		lowSecurityView = new LowSecurityView(mContext, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextRequestTask<AuthResult> authRequest = new TextRequestTask<AuthResult>(
						mContext, new AuthResultParser(), new ResponseCallback<AuthResult>() {

							@Override
							public void onSuccess(AuthResult authResult) {
								// Any code other than 0 skips verification and takes the SMS
								// fallback in the else branch.
								if (authResult.getResultCode() == 0) {
									//验证手机号
									PostRequestTask<PhoneResult> verifyRequest = new PostRequestTask<PhoneResult>(
											mContext, new PhoneResultParser(), new ResponseCallback<PhoneResult>() {

												@Override
												public void onSuccess(PhoneResult phoneResult) {
													// lowSecurityView is hidden, not removed. verificationView
													// is created once and only made visible again on
													// later successes, so both stay in contentLayout at
													// the same 300x250 size.
													if("0".equals(phoneResult.getCode())){
														lowSecurityView.setVisibility(View.GONE);
														if (verificationView == null) {
															verificationView = new BindingFreeVerificationView(mContext,phoneResult.getPhone());
															verificationView.setOnFinishListener(new FinishListener() {
																@Override
																public void onFinish() {
																	dismissInstance();
																}
															});
															RelativeLayout.LayoutParams bindingFreeVerificationViewParams = new RelativeLayout.LayoutParams(
																	DisplayUtil.getDip(mContext, 300),
																	DisplayUtil.getDip(mContext, 250));
															contentLayout.addView(verificationView, bindingFreeVerificationViewParams);
														}else {
															verificationView.setVisibility(View.VISIBLE);
														}
													}else {
														// The same fallback as a failed auth step: close the
														// shared dialog, then show the SMS-code dialog.
														Toast.makeText(mContext, "手机号获取失败，请用短信验证绑定手机", Toast.LENGTH_SHORT).show();
														dismissInstance();
														VerifyCodeListeners.getInstance(mContext).show();
													}
												}

												@Override
												public void onFailure(int errorCode, String errorMessage) {
													GameSdk.showToast(mContext, errorMessage);
												}

											});
									// The LoadingDialog is linked both ways, through setRequest
									// and setProgressView, and cannot be dismissed, so the user
									// has to wait for this request to finish.
									LoadingDialog dialog = LoadingDialog.create(mContext);
									dialog.setContent("加载中...");
									dialog.setRequest(verifyRequest);
									dialog.setDismissible(false);
									verifyRequest.setProgressView(dialog);
									// The POST body is the encoded map from buildMobileAuthParams,
									// carrying the auth data from the first step.
									verifyRequest.execute(
											"https://api.example/user_api/mobile_gateway_verify",
											StringUtil.encodeParams(buildMobileAuthParams(authResult.getData())));
								}else {
									Toast.makeText(mContext, "手机号获取失败，请用短信验证绑定手机", Toast.LENGTH_SHORT).show();
									dismissInstance();
									VerifyCodeListeners.getInstance(mContext).show();
								}
							}

							@Override
							public void onFailure(int errorCode, String errorMessage) {
								GameSdk.showToast(mContext, errorMessage);
							}

						});
				LoadingDialog dialog = LoadingDialog.create(mContext);
				dialog.setContent("加载中...");
				dialog.setRequest(authRequest);
				dialog.setDismissible(false);
				authRequest.setProgressView(dialog);
				// When deviceInfo is null, imsi, imei and mac are sent as empty values; all values
				// are appended to the URL as they are, without encoding.
				DeviceInfo deviceInfo = GameSdk.getInstance(mContext).getDeviceInfo();
				String url = new StringBuilder("https://api.example/user_api/mobile_gateway_auth")
						.append("?core_user=")
						.append(GameSdk.getInstance(mContext)
								.getUserInfo().getCoreUser())
						.append("&session_id=")
						.append(GameSdk.getInstance(mContext)
								.getUserInfo().getSessionId())
						.append("&platform=")
						.append(GameSdk.platformId)
						.append("&game_id=")
						.append(GameSdk.getInstance(mContext).getGameId())
						.append("&package_id=")
						.append(GameSdk.getInstance(mContext).getPackageId())
						.append("&device_code=")
						.append(GameSdk.getInstance(mContext).getDeviceId())
						.append("&imsi=")
						.append(deviceInfo == null ? "" : deviceInfo.getImsi())
						.append("&imei=")
						.append(deviceInfo == null ? "" : deviceInfo.getImei())
						.append("&mac=")
						.append(deviceInfo == null ? "" : deviceInfo.getMac())
						.append("&serial_id=")
						.append(SdkConstants.cachedSerialId)
						.append("&serial_version=")
						.append(SdkConstants.cachedSerialVersion)
						.append("&channel_id=")
						.append(SdkConstants.cachedChannelId)
						.append("&channel_version=")
						.append(SdkConstants.cachedChannelVersion).toString();
				// Starts the first step; everything after this point happens in the callbacks
				// above.
				authRequest.execute(url);
			}
		});
		// When LowSecurityView finishes, the dialog closes first and the real-name check starts
		// afterwards.
		lowSecurityView.setOnFinishListener(new FinishListener() {
			@Override
			public void onFinish() {	
				dismissInstance();
				GameSdk.getInstance(mContext).checkRealName();
			}
		});
		RelativeLayout.LayoutParams lowSecurityViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(mContext, 300), DisplayUtil.getDip(mContext, 250));
		contentLayout.addView(lowSecurityView, lowSecurityViewParams);
	}
	
	/**
	 * 手机号认证参数
	 */
	private HashMap<String, String> buildMobileAuthParams(String authData) {
		// Starts from GameSdk's common parameters, so the three keys put below override any values
		// already stored under those names.
		HashMap<String, String> params = GameSdk.buildCommonParams(mContext);
		params.put("core_user", GameSdk.getInstance(mContext).getUserInfo().getCoreUser());
		params.put("session_id", GameSdk.getInstance(mContext).getUserInfo().getSessionId());
		// authData is the data returned by the auth step, passed on unchanged.
		params.put("auth_result", authData);
		return params;
	}

	/**
	 * 配置窗体属性
	 */
	private void configureWindow() {
		Window dialogWindow = getWindow();
		// 设置窗口大小
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// 消除标题
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		// 设置对话框的出现的位置：中间
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 全屏显示
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// 设置窗口位置:居中
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// 点击边框以外的地方无反应
		setCanceledOnTouchOutside(false);
	}

	/**
	 * The back key is ignored; the dialog closes only through the flows that call dismissInstance.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
