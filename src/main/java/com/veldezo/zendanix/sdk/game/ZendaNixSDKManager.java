/*
 * Implements the game-facing SDK calls as a single shared instance. It forwards each call to
 * GameSdk, LoginManager, PaymentManager, FloatViewManager or the tracking SDK, and reports results
 * to the listener inside the SDKInitInfo. sdkInit must run first, because every callback reads
 * sdkInitInfo; on API 23+ targets it may wait for the permission dialog before calling startSdk.
 * After core init succeeds, a handler message triggers the request that fills GameSdk's notice,
 * agreement, privacy and help URLs. The activity field is set by onSdkResume and sdkLogin and used
 * by the pay, logout and float calls, and sdkDestroy clears it along with the singleton.
 */
package com.veldezo.zendanix.sdk.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.ISDKManager;
import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.app.core.InitReporter;
import com.veldezo.zendanix.sdk.app.core.ParamBuilder;
import com.veldezo.zendanix.sdk.app.core.SdkManager;
import com.veldezo.zendanix.sdk.game.model.RemarkResult;
import com.veldezo.zendanix.sdk.game.floatview.FloatViewConfig;
import com.veldezo.zendanix.sdk.game.floatview.FloatViewManager;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.payment.PaymentManager;
import com.veldezo.zendanix.sdk.game.process.ProcessHelper;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.parser.RemarkParser;
import com.veldezo.zendanix.sdk.permission.PermissionCallback;
import com.veldezo.zendanix.sdk.permission.PermissionRationaleDialog;
import com.veldezo.zendanix.sdk.permission.PermissionsManager;
import com.veldezo.zendanix.sdk.util.AccountStorage;
import com.veldezo.zendanix.sdk.util.CacheUtil;
import mobi.zendanix.tj.util.DeviceInfo;
import com.veldezo.zendanix.sdk.util.DownloadService;
import com.veldezo.zendanix.sdk.util.LogUtil;
import com.veldezo.zendanix.sdk.util.ModuleUtil;
import com.veldezo.zendanix.sdk.util.PreferenceStore;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.Map;

import mobi.zendanix.sdk.update.UpdateService;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

@SuppressLint("HandlerLeak")
public class ZendaNixSDKManager implements ISDKManager {

	/**
	 * Message code that mHandler matches to run requestLoginEntryInfo; startSdk sends it after a
	 * successful core init.
	 */
	private final int initMessageCode = 1001;
	/**
	 * Set by sdkInit from the init info and overwritten by sdkLogin with the login activity;
	 * startSdk callbacks, requestLoginEntryInfo, exit and forceQuit all use whichever value was
	 * written last.
	 */
	public static Context initActivity;
	protected Activity activity;
	private static ZendaNixSDKManager instance;// 单例对象
	public static boolean isLandscape = true;// 控制所有弹出框是横屏还是竖屏的一个标志
	private SDKInitInfo sdkInitInfo;// 通过这里面装着的各种数据，可以回调到游戏主SDK中
	private GameSdk sdkCore;
	/**
	 * Set to true when a payment completes and reset on the next onSdkResume; apart from that
	 * reset, only the resume debug log reads it.
	 */
	private boolean payPending = false;
	/**
	 * While true, sdkLogin returns without starting any login flow.
	 */
	public static boolean isStrongUpdate = false;// 是否需要强制更新
	private Handler mHandler;

	public static boolean isStrongUpdate() {
		return isStrongUpdate;
	}

	public static void setIsStrongUpdate(boolean isStrongUpdate) {
		ZendaNixSDKManager.isStrongUpdate = isStrongUpdate;
	}

	public SDKInitInfo getSdkInitInfo() {
		return sdkInitInfo;
	}

	/**
	 * The context is used only when the instance is first created; later calls return the existing
	 * instance and ignore their argument.
	 */
	public static ZendaNixSDKManager getInstance(Context context) {
		if (instance == null) { // 【双重锁定】降低同步锁定所用的时间损耗，同时也保证了对象的创建与初始化是同步的。
			synchronized (ZendaNixSDKManager.class) {
				if (instance == null) {
					instance = new ZendaNixSDKManager(context);
				}
			}
		}
		return instance;
	}

	private ZendaNixSDKManager(Context context) {
		// A Handler built without a Looper binds to the constructing thread's Looper, so the first
		// getInstance call must run on a thread that has one; the worker thread in startSdk then
		// only posts, and handleMessage runs on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case initMessageCode:
					// 请求登录画面的信息
					requestLoginEntryInfo();
					break;
				}
			}
		};
		// Becomes null after sdkDestroy, which is why the reporting methods check sdkCore before
		// using it.
		sdkCore = GameSdk.getInstance(context);
	}

	/**
	 * 游戏SDK初始化入口
	 */
	@Override
	public void sdkInit(SDKInitInfo initInfo) {
		this.sdkInitInfo = initInfo;// 【这里的首页面进行赋值使用，贯穿全篇】
		// The init context is also stored statically so other code can reach it through
		// initActivity.
		initActivity = this.sdkInitInfo.getContext();
		LogUtil.enabled = initInfo.isDebug();
		DebugLog.debugEnabled = initInfo.isDebug();
		isLandscape = this.sdkInitInfo.islandspace();
		DebugLog.d("targetSdkVersion = "+initActivity.getApplicationInfo().targetSdkVersion);
		// Targets at API 23 (M) or higher use runtime permissions, so they go through the
		// permission check; lower targets start at once.
		if(initActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M){
			// If the cached value under this key is the string "true", the permission check and
			// dialog are skipped entirely.
			String isCheck = CacheUtil.getString(initActivity, "cancellation_authority_grant");
			if("true".equals(isCheck)){
				startSdk(initInfo);
			}else{
				// 需要请求的多个权限
				String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
				if (PermissionsManager.checkPermissions(permissions, initActivity)) {
					Log.d("abc", "请求权限全被授予，无需再弹窗，直接做有权限的处理");
					startSdk(initInfo);
				} else {
					// 权限请求的组有权限没有被授予，开启弹窗进行权限请求的操作
					Log.d("abc", "请求权限组有权限没有被授予，开启弹窗进行权限请求的操作");
					// The listener is registered before the dialog is shown, so the dialog's
					// result reaches permissionCallback.
					PermissionsManager.setPermissionListener(permissionCallback);
					// 是否全部允许 弹窗
					PermissionRationaleDialog dialog = new PermissionRationaleDialog(initActivity, permissions);
					dialog.show();
				}
			}
		}else{
			startSdk(initInfo);
		}
	}

	/**
	 * onResult ignores grantResults, so startSdk runs whether the permissions were granted or
	 * denied.
	 */
	public PermissionCallback permissionCallback = new PermissionCallback() {

		@Override
		public void onResult(int[] grantResults) {
			startSdk(ZendaNixSDKManager.this.getSdkInitInfo());
		}
	};

	/**
	 * Initializes the tracking SDK with an empty event info, then starts the async core init;
	 * UpdateService is started straight after, without waiting for the init result.
	 */
	private void startSdk(SDKInitInfo initInfo){
		ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
		ZendaNixTjSdk.initTj(initInfo.getContext(), info);

		// 游戏sdk初始化
		sdkCore.initSdk(initInfo.getContext(), "", new ResultCallback() {

			@Override
			public void onSuccess() {
				// 设置横竖屏
				GameSdk.getInstance(ZendaNixSDKManager.initActivity).setLandscape(ZendaNixSDKManager.isLandscape);
				// The game listener receives onInit(0) on success and onInit(-1) on failure.
				sdkInitInfo.getSdkListener().onInit(0);
				DebugLog.d("初始化成功。。。。。。。。。。。。");
				// 统计初始化结果 成功
				InitReporter.getInstance(initActivity).report(initActivity, "", 1);

				//发送一个message
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							mHandler.sendEmptyMessage(initMessageCode);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();

			}

			@Override
			public void onFailure(int code, String message) {
				// 统计初始化结果 失败
				InitReporter.getInstance(initActivity).report(initActivity, message, 0);
				sdkInitInfo.getSdkListener().onInit(-1);
			}
		});

		//启动更新服务
		UpdateService.start(initInfo.getContext());
		android.util.Log.i("gamesdk", "插件");
	}

	/**
	 * 当主Activity生命周期执行到onResume时调用该方法
	 */
	@Override
	public void onSdkResume(Activity act) {
		// Keeps activity current, because later pay, logout and float calls use the last resumed
		// activity.
		this.activity = act;
		ZendaNixTjSdk.onResume(act);
		if (!ModuleUtil.isModuleExcluded(act, "3")) {
			// The floating view is driven only after a login has set openId; sdkLogout sets openId
			// back to "".
			if (!"".equals(FloatViewConfig.openId)) {
				FloatViewManager.bind(act);
				FloatViewManager.onResume(act);
			}
		}
		// The GameSdk pending flag is cleared on every resume.
		GameSdk.pendingFlag = false;
		DebugLog.d("弹框绑定。。。。。。。onSdkResume" + System.currentTimeMillis() + payPending);
		if (payPending) {
			payPending = false;
		}
	}

	/**
	 * 当主Activity生命周期执行到onPause时调用该方法
	 */
	@Override
	public void onSdkPause(Activity act) {
		ZendaNixTjSdk.onPause(act);
		if (!ModuleUtil.isModuleExcluded(act, "3")) {
			if (!"".equals(FloatViewConfig.openId)) {
				FloatViewManager.bind(act);
				FloatViewManager.onPause(act);
			}
		}
	}

	/**
	 * 游戏SDK登录入口
	 */
	@Override
	public void sdkLogin(SDKLoginInfo loginInfo) {
		this.activity = loginInfo.getActivity();
		// This also replaces the static initActivity, so code that later reads initActivity uses
		// the login activity.
		this.initActivity = loginInfo.getActivity();
		if (!isStrongUpdate()) {
			if (ModuleUtil.isModuleExcluded(activity, "1")) {
				Toast.makeText(activity, "该SDK不包含登录模块，请确认", Toast.LENGTH_SHORT).show();
			} else {
				// 按IMEI末位决定登录注册，各一半
				DeviceInfo deviceInfoMain = GameSdk.getInstance(activity).getDeviceInfo();
				if (deviceInfoMain == null || StringUtil.isEmpty(deviceInfoMain.getImei())) {
					RegisterActivity.registerTag = 2;
				} else {
					String imeiString = deviceInfoMain.getImei();
					try {
						int last = Integer.parseInt(imeiString.substring(imeiString.length() - 1));
						if (last % 2 == 0) {
							// 偶数
							RegisterActivity.registerTag = 2;
						} else {
							RegisterActivity.registerTag = 1;
						}
					} catch (Exception e) {
						RegisterActivity.registerTag = 2;
					}
					DebugLog.d("registerTag = " + RegisterActivity.registerTag);
				}
				// 将当前的activity进行传递
				LoginManager.getInstance(activity).startLogin(activity, new StatusCallback() {

					@Override
					public void onStart() {
						notifyLogin(null, 203);
					}

					@Override
					public void onResult(LoginResponse userInfo) {
						if (sdkInitInfo != null) {
							CallbackInfo callbackInfo = new CallbackInfo();
							callbackInfo.setUserId(String.valueOf(userInfo.getUserId()));
							callbackInfo.setUserAccount(userInfo.getOpenId());
							callbackInfo.setTokenInfo(userInfo.getToken());
							notifyLogin(callbackInfo, 0);
							// The login token is kept in ParamBuilder.sessionId.
							ParamBuilder.sessionId = userInfo.getToken();
							if (!ModuleUtil.isModuleExcluded(activity, "3")) {
								// Setting openId here is what lets onSdkResume and onSdkPause
								// drive the floating view from now on.
								FloatViewConfig.openId = userInfo.getOpenId();
								FloatViewManager.bind(activity);
								FloatViewManager.onResume(activity);
							}
						}
					}

					@Override
					public void onFinish() {
						notifyLogin(null, 201);
					}
				});
			}
		}
	}

	// 登录回调函数
	private void notifyLogin(CallbackInfo callbackInfo, int code) {
		if (sdkInitInfo != null) {
			sdkInitInfo.getSdkListener().onLogin(callbackInfo, code);
		}
	}

	// 登出回调函数
	@Override
	public void sdkLogout() {
		// Logout runs in a fixed order: core logout, hide the floating view and clear openId, send
		// the tracking event, clear the user info, call ProcessHelper, then rewrite stored data
		// and notify the listener.
		DebugLog.d("登出执行");
		// 登出
		SdkManager.getInstance().logout();
		// 浮动按钮
		if (!ModuleUtil.isModuleExcluded(activity, "3")) {
			FloatViewManager.bind(activity);
			FloatViewManager.onPause(activity);
			FloatViewConfig.openId = "";
		}

		// 统计
		if (sdkCore != null) {
			// Any exception while building or sending the logout event is printed, and logout
			// continues.
			try {
				ZendaNixTjEventInfo eventInfo = new ZendaNixTjEventInfo();
				eventInfo.setEventKey("logout");
				eventInfo.setLoginAccount(sdkCore.getUserInfo().getLoginAccount());
				eventInfo.setCoreUser(sdkCore.getUserInfo().getCoreUser());
				ZendaNixTjSdk.tjEvent(activity, eventInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The cast picks the LoginResponse overload of setUserInfo, to which null is passed.
			sdkCore.setUserInfo((LoginResponse) null);
		}

		ProcessHelper.killProcess();

		if (sdkInitInfo != null) {
			// 注销后恢复自动登录标记
			PreferenceStore.getInstance(activity).putString("logout_autologin", "true");
			// 重新保存手机号
			String dataPhone = AccountStorage.getPhoneInfo(activity).get("phone");
			if (!StringUtil.isEmpty(dataPhone)) {
				AccountStorage.savePhone(activity, dataPhone, "");
			}
			// 保存一键登录后的手机号码
			String one_phone = AccountStorage.findOneKeyPhone(activity, 
					GameSdk.getInstance(activity).getDeviceId()).get("phone");
			String key = AccountStorage.findOneKeyPhone(activity, 
					GameSdk.getInstance(activity).getDeviceId()).get("key");
			
			if(!StringUtil.isEmpty(one_phone)) {
				AccountStorage.saveOneKeyPhone(activity, 
						GameSdk.getInstance(activity).getDeviceId(), one_phone, "false", key);
			}

			// onLogout(0) is sent only when init info exists; without it, the steps above still
			// run.
			sdkInitInfo.getSdkListener().onLogout(0);
		}
	}

	/**
	 * 游戏SDK支付入口
	 */
	@Override
	public void sdkPay(final SDKPaymentInfo info) {
		// Uses the activity from the last resume or login; when module "2" is excluded, only a
		// toast is shown.
		if (ModuleUtil.isModuleExcluded(activity, "2")) {
			Toast.makeText(activity, "该SDK不包含支付模块，请确认", Toast.LENGTH_SHORT).show();
		} else {
			// Order info is recorded before the payment flow starts, with an empty first argument
			// and 0 as the last.
			ParamBuilder.getInstance(activity).setOrderInfo("", info.getMoney(), info.getRoleName(), info.getServerId(),
					0);
			PaymentManager.getInstance(activity).pay(activity, info.getServerId(), info.getCpOrderId(),
					info.getMoney(), info.getRate(), info.getGameGold(), info.getRoleName(), info.getServerName(),
					new PayCallback() {
						@Override
						public void onPayCompleted() {
							// Completion sends onPay(0) and records the paid amount; cancellation
							// sends onPay(401).
							payPending = true;
							if (sdkInitInfo != null) {
								ParamBuilder.getInstance(activity).setPaidAmount(info.getMoney());
								sdkInitInfo.getSdkListener().onPay(0);
							}
						}

						@Override
						public void onPayCancelled() {
							if (sdkInitInfo != null) {
								sdkInitInfo.getSdkListener().onPay(401);
							}
						}
					});
		}
	}

	/**
	 * 创建角色
	 */
	@Override
	public void sdkRoleInfo(GameRoleInfo roleInfo) {
		if (sdkCore != null) {
			sdkCore.reportCreateRole(roleInfo.getCreationTime(), roleInfo.getRoleName(), roleInfo.getServerId());
		}
	}

	/**
	 * 角色登录
	 */
	public void sdkLoginRoleInfo(String vip, String level, String roleName, String roleId,
			String serverName, String serverId, long totalCoin, String sociaty) {
		if (sdkCore != null) {
			sdkCore.reportRoleLogin(vip, level, roleName, roleId, serverName, serverId, totalCoin,
					sociaty);
		}
	}

	// 悬浮按钮展示/隐藏
	@Override
	public void sdkFloat(boolean isShow) {
		// Unlike resume and pause, this call runs without checking whether module "3" is excluded.
		FloatViewManager.getInstance(activity).setVisible(isShow);
	}

	/**
	 * 游戏登出（主下线），销毁sdk
	 */
	@Override
	public void sdkDestroy() {
		// Clears the static fields and the singleton, so the next getInstance builds a new manager
		// and sdkInit must be called again.
		if (!ModuleUtil.isModuleExcluded(activity, "3")) {
			FloatViewManager.destroy();
		}
		if (sdkCore != null) {
			sdkCore.destroy();
		}
		sdkCore = null;
		activity = null;
		initActivity = null;
		instance = null;
	}

	// 以下是达到上报要求的数据
	/**
	 * 获得游戏币
	 */
	@Override
	public void sdkGainGameGold(GainGameGold gainGameGold) {
		if (sdkCore != null) {
			sdkCore.reportGoldIncome(gainGameGold.getGainGameGoldTime(), gainGameGold.getGainGameGoldnumber(),
					gainGameGold.getRoleName(), gainGameGold.getServerId(), gainGameGold.getRoleLevel());
		}
	}

	/**
	 * 消费游戏币
	 */
	@Override
	public void sdkCsptGameGold(ConsumptionGameGold csptGameGold) {
		if (sdkCore != null) {
			sdkCore.reportGoldSpend(csptGameGold.getCsptGameGoldTime(), csptGameGold.getCsptGameGoldnumber(),
					csptGameGold.getRoleName(), csptGameGold.getServerId(), csptGameGold.getRoleLevel());
		}
	}

	/**
	 * 防沉迷
	 */
	@Override
	public void sdkPreventAddiction(OnPreventAddictionListener onPreventAddictionListener) {
		if (sdkCore != null) {
			sdkCore.checkPreventAddiction(onPreventAddictionListener);
		}
	}

	/**
	 * 游戏退出，显示退出对话框
	 */
	public void exit() {
		// Needs both init info and a live core; after sdkDestroy this does nothing.
		if (sdkInitInfo != null && sdkCore != null) {
			sdkCore.showExitDialog(initActivity, sdkInitInfo);
		}
	}

	/**
	 * 退出
	 */
	public void forceQuit() {
		// Stops DownloadService, destroys SdkManager, stores "false" under "logout_autologin" and
		// sends onExit(0), but only when init info exists.
		if (sdkInitInfo != null) {

			Intent intent = new Intent(initActivity, DownloadService.class);
			initActivity.stopService(intent);
			SdkManager.getInstance().destroy();
			PreferenceStore.getInstance(initActivity).putString("logout_autologin", "false");
			sdkInitInfo.getSdkListener().onExit(0);
		}
	}
	
	/**
	 * 请求登录画面的信息
	 */
	private void requestLoginEntryInfo() {
		// Posts the signed common parameters to this URL. A code of "0" fills the four GameSdk
		// URLs, any other code sets them to "", and a network failure leaves their previous
		// values.
		String configUrl = "https://api.gamesdk.example/service_api/entry/init/login_game_info";
		Map<String, String> params = GameSdk.buildCommonParams(initActivity);
		PostRequestTask<RemarkResult> task = new PostRequestTask<RemarkResult>(initActivity, null, new RemarkParser(),
				new ResponseCallback<RemarkResult>() {
					@Override
					public void onSuccess(RemarkResult data) {
						String code = data.getCode();
						if ("0".equals(code)) {
							//将地址赋值
							GameSdk.noticeUrl = data.getUrl();
							GameSdk.agreementUrl = data.getContent();
							GameSdk.privacyUrl = data.getLine1();
							GameSdk.helpUrl = data.getLine2();
						} else {
							GameSdk.noticeUrl = "";
							GameSdk.agreementUrl = "";
							GameSdk.privacyUrl = "";
							GameSdk.helpUrl = "";
						}
					}
					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}
				});
		// The task receives the URL first and the signed parameter string second.
		task.execute(new String[] { configUrl, StringUtil.sign(params) });
	}
}
