/*
 * Connects the Duoku platform SDK to a SinaGameSdk listener: each public method calls DkPlatform
 * and reports the outcome as a result-message string tagged with SINA_DK. The first call to
 * getInstance creates the only instance, and its activity and listener serve every later call.
 * dkInit has to run first, because it configures the platform and installs the logout handler.
 * dkLogin stores the uid and a composite token, and dkPay sends both with the order registration
 * before it opens the charge screen. Every charge result comes back through one shared listener
 * field.
 */
package com.sina.game.dk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.sina.game.SinaGameRequest;
import com.sina.game.SinaGameSdk;
import com.sina.game.nd.JniContantNd;
import com.sina.game.nd.ResultUtils;

import zhennan.yu.cache.CacheResponse;
import zhennan.yu.task.TaskResult;

public class DkSdk extends SinaGameRequest{
	Activity act;
	SinaGameSdk.SinaSdkListener listener;
	static DkSdk sdk;
	private static final int TAG = SinaGameSdk.SINA_DK;
	private DkSdk(Activity act, SinaGameSdk.SinaSdkListener listener) {
		this.act = act;
		this.listener = listener;
		setAct(act);
		// This cid goes out with each order registration in dkPay.
		setCid("10961006");
	}

	/**
	 * Double-checked creation: once the instance exists, later calls ignore their act and listener
	 * arguments and return it.
	 */
	public static DkSdk getInstance(Activity act, SinaGameSdk.SinaSdkListener listener) {
		if (sdk == null) {
			synchronized (DkSdk.class) {
				if (sdk == null) {
					sdk = new DkSdk(act, listener);
				}
			}
		}
		return sdk;
	}

	public void dkInit(final Context ctx) {
		// 获取当前应用的信息
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setmAppid(Constant.appId_DkDemo);// 应用的appid值
		appInfo.setmAppkey(Constant.appKey_DkDemo);// 应用的appkey值
		// 初始化SDK
		DkPlatform.getInstance().init(ctx, appInfo);
		// 设置屏幕方向为竖屏
		DkPlatform.getInstance().dkSetScreenOrientation(
				DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);

		// 用户注销时重启应用并通知切换帐号
		DkPlatform.getInstance().dkSetOnUserLogoutListener(
				new DkProCallbackListener.OnUserLogoutLister() {
					@Override
					public void onUserLogout() {
						// The app's launch intent with CLEAR_TOP restarts its entry activity and
						// closes any activities above it in the task.
						Intent i = act
								.getPackageManager()
								.getLaunchIntentForPackage(
										act.getPackageName());
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						act.startActivity(i);
						String json = ResultUtils.toResultMsg(
								SinaGameSdk.SINA_STATUS_SUCCESS, "切换帐号");
						Log.i("wyx", "switch account "+json);
						listener.onSwitchAccount(TAG, json);
					}

				});
		listener.onInit(TAG, ResultUtils.toResultMsg(
				SinaGameSdk.SINA_STATUS_SUCCESS, "初始化成功"));
	}

	public void dkLogin() {
		DkPlatform.getInstance().dkLogin(act,
				new DkProCallbackListener.OnLoginProcessListener() {
					@Override
					public void onLoginProcess(int resultCode) {
						// Only 1021 counts as success and 1106 as a cancel; every other code is
						// reported as a failed login.
						switch (resultCode) {
						case 1021: // 登陆成功
							DkBaseUserInfo baseInfo = DkPlatform.getInstance()
									.dkGetMyBaseInfo(act);
							String uid = baseInfo.getUid();
							String sessionId = baseInfo.getSessionId();
							String userName = baseInfo.getUserName();
							setUid(uid);
							// The token joins session id, uid and user name with "|", so session
							// "s1", uid "42" and name "bob" give "s1|42|bob". It is sent as the
							// SessionId field and also used for order registration.
							setToken(sessionId + "|" + uid + "|" + userName);
							listener.onLogin(
									TAG,
									ResultUtils.createBuilder()
											.append("code", "11")
											.append("msg", "登陆成功")
											.append(JniContantNd.ND_LOGIN_INFO_LOGINUIN,
													uid)
											.append(JniContantNd.ND_LOGIN_INFO_SESSIONID,
													getToken())
											.append(JniContantNd.ND_LOGIN_INFO_LOGINNICKNAME,
													userName).toJson()
											);
							break;
						case 1106: // 取消登陆
							listener.onLogin(TAG, ResultUtils.toResultMsg(
									SinaGameSdk.SINA_STATUS_CANCEL, "取消登陆"));
							break;
						default:
							listener.onLogin(TAG, ResultUtils.toResultMsg(
									SinaGameSdk.SINA_STATUS_FAIL, "登陆失败"));
							break;
						}
					}
				});
	}

	/**
	 * One instance serves every dkPay call. On failure it reports getOrderId(), the id most
	 * recently stored by dkPay, not the orderid argument of the callback.
	 */
	private DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener() {

		@Override
		public void doOrderCheck(boolean payResult, String orderid) {

			Log.d("test", "orderid == " + orderid);
			if (payResult) {
				String json = ResultUtils.createBuilder()
						.append("code", "11")
						.append("msg", "支付成功")
						.append("orderId",orderid).toJson();
				listener.onPay(TAG, json);
			} else {
				String json = ResultUtils.createBuilder()
						.append("code", "12")
						.append("msg", "支付失败")
						.append("orderId",getOrderId()).toJson();
				listener.onPay(TAG, json);
			}
		}
	};

	/**
	 * 查询登录状态
	 */
	public void dkLoginStatus() {
		boolean isLogined = DkPlatform.getInstance().dkIsLogined();
		if (isLogined) {
			listener.onLoginStatus(TAG, ResultUtils.toResultMsg(
					SinaGameSdk.SINA_STATUS_SUCCESS, "已登陆"));
		} else {
			listener.onLoginStatus(TAG, ResultUtils.toResultMsg(
					SinaGameSdk.SINA_STATUS_FAIL, "未登陆"));
		}
	}

	/**
	 * 登出并通知切换帐号
	 */
	public void dkSwitchAccount() {
		DkPlatform.getInstance().dkLogout(act);
		Log.i("wyx", "switch account "+" dkSwitchAccount ");
		listener.onSwitchAccount(TAG, ResultUtils.toResultMsg(
				SinaGameSdk.SINA_STATUS_SUCCESS, "切换帐号"));

	}

	/**
	 * The order is registered first; the charge screen opens only after that request responds, and
	 * a failed registration is reported to the listener as a failed payment.
	 */
	public void dkPay(final int ratio,
			final String exchangeRatio, final String orderId, final int amount,
			final String desc) {
		// The id is stored before registration so that the failure branch of the charge listener
		// can report it.
		setOrderId(orderId);
		sinaRegisterOrder(orderId, getToken(), getUid(), getCid(), getAppKey(), desc, new CacheResponse() {
			
			@Override
			public void doResonse(Object response) {
				Log.i("pay","response="+response+" ratio="+ratio+" exchangeRatio"+exchangeRatio+" orderId="
						+orderId+" amount="+amount+" desc="+desc
						);
				DkPlatform.getInstance()
				.dkUniPayForCoin(DkSdk.this.act, ratio, exchangeRatio, orderId, amount, desc,
						mOnExitChargeCenterListener);
				
			}
			
			@Override
			public void doError(TaskResult error) {
				// A registration error goes through the charge listener as a failed payment, and
				// the charge screen never opens.
				mOnExitChargeCenterListener.doOrderCheck(false, orderId);
			}
		});
	}

	/**
	 * 打开用户中心
	 */
	public void dkUserCenter() {
		DkPlatform.getInstance().dkUserCenter(act);
	}

	/**
	 * Releases the platform's resources, then reports exit success without checking any result.
	 */
	public void dkExit() {
		DkPlatform.getInstance().dkReleaseResource(act);
		listener.onExit(TAG, ResultUtils.toResultMsg(
				SinaGameSdk.SINA_STATUS_SUCCESS, "退出SDK"));
	}
}
