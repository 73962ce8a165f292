/*
 * Asks the user to allow the use of their phone number and then logs in with it. A tap on
 * AuthorizationGetPhoneView's button first records "hadAuthorization" in PreferenceStore, then
 * looks for a number stored for this device id. A stored number other than an empty value or
 * "none" logs in right away. Otherwise, if the init result's phone auth flag is "1", the number is
 * fetched from the network and used to log in; in every other case the dialog closes with a toast.
 * The dialog is a static shared instance, and the back key, the view's finish callback and every
 * outcome close it through dismissInstance.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.login.register.AuthorizationGetPhoneView;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.PreferenceStore;
import com.veldezo.zendanix.sdk.util.AccountStorage;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

import java.util.Map;

import com.veldezo.zendanix.sdk.util.StringUtil;

/**
 * 授权获取手机号弹窗
 */
public class PhoneAuthDialog extends BaseDialog {
	
	private Context mContext;
	/**
	 * Created on the thread that constructs the dialog; the fetch failure toast is posted through
	 * it onto that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Read when a login starts, so setLoginCallback has to be called before the user taps.
	 */
	private LoginCallback loginCallback;
	
	public void setLoginCallback(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	private PhoneAuthDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	private static PhoneAuthDialog instance = null;
	public static PhoneAuthDialog getInstance(Context context) {
		// Unlike MobileAuthDialog, the context is ignored once an instance exists, so every caller
		// gets the first dialog until dismissInstance clears it.
		if (instance == null) {
			synchronized (PhoneAuthDialog.class) {
				if (instance == null) {
					instance = new PhoneAuthDialog(context);
				}
			}
		}
		return instance;
	}
	public static void dismissInstance(){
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

		RelativeLayout relativeLayoutMain = new RelativeLayout(mContext);
		relativeLayoutMain.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("login_bg.9.png"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(mContext, 300), DisplayUtil.getDip(mContext, 250));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(layoutParams);
		backgroudLayout.addView(relativeLayoutMain);
		
		AuthorizationGetPhoneView authorizationGetPhoneView = new AuthorizationGetPhoneView(mContext, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Written before the lookup, so it stays recorded even if no number is found or
				// the fetch fails.
				PreferenceStore.getInstance(mContext).putString("hadAuthorization","true");// 记录已授权
				// 读取本地数据
				Map<String, String> map = AccountStorage.findOneKeyPhone(mContext,
						GameSdk.getInstance(mContext).getDeviceId());
				String phoneString = map.get("phone");
				// 有本地数据,登录
				if (!StringUtil.isEmpty(phoneString)
						&& !"none".equals(phoneString)) {
					PhoneAuthDialog.dismissInstance();
					LoginManager.loginByPhone(phoneString, loginCallback);
				} else {
					// 没有本地数据,联网获取
					if ("1".equals(GameSdk.getInstance(mContext).getInitResult().getPhoneAuthFlag())) {
						GameSdk.getInstance(mContext).fetchPhoneNumber(mContext, new ResponseCallback() {

							@Override
							public void onSuccess(Object value) {
								// The fetched value is cast to String and used as the phone number
								// for login.
								handlePhone((String) value);
							}

							@Override
							public void onFailure(int errorCode, String errorMessage) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(mContext, "获取手机号码失败", Toast.LENGTH_SHORT).show();
									}
								});
								// The dialog is closed straight away on the callback's thread,
								// while the toast is queued on the handler.
								PhoneAuthDialog.dismissInstance();
							}

							public void handlePhone(String phone){
								// The dialog is closed before loginByPhone starts, the same order
								// used for a stored number.
								PhoneAuthDialog.dismissInstance();
								LoginManager.loginByPhone(phone, loginCallback);
							}
							
						});
					} else {
						// Without the flag there is no way to get the number, so the dialog closes
						// and only a toast is shown.
						PhoneAuthDialog.dismissInstance();
						Toast.makeText(mContext, "手机号获取失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		authorizationGetPhoneView.setOnFinishListener(new FinishListener() {
			
			@Override
			public void onFinish() {
				PhoneAuthDialog.dismissInstance();
			}
		});
		RelativeLayout.LayoutParams authViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(mContext, 300), DisplayUtil.getDip(mContext, 250));
		relativeLayoutMain.addView(authorizationGetPhoneView, authViewParams);

	}
	@Override
	public void onBackPressed() {
		// Unlike the other dialogs, the back key closes this one and clears the shared instance.
		dismissInstance();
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
}
