package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.entry.DkBaseUserInfo;

/**
 * Stand-in for the DK platform SDK, a sign-in and billing service that is not rebuilt here. It
 * has no account of its own: its login screen answers with the result code and account that
 * setLoginResult gave it beforehand (1106, closed, when none was given), and its charge centre
 * answers unpaid unless setPaid(true) was called. playerLogout stands for the player logging out
 * in the platform's own screens. getScreen tells which of its screens was opened last.
 */
public class DkPlatform {
	private static final String TAG = "DkPlatform";
	private static DkPlatform instance;

	private DkProCallbackListener.OnUserLogoutLister logoutListener;
	private int loginResult = 1106;
	private DkBaseUserInfo account;
	private boolean logined;
	private boolean paid;
	private int orderCount;
	private String screen;
	private int chargeAmount;
	private String chargeOrderId;

	public static synchronized DkPlatform getInstance() {
		if (instance == null) {
			instance = new DkPlatform();
		}
		return instance;
	}

	public void init(Context ctx, DkPlatformSettings settings) {
		Log.i(TAG, "init appid=" + settings.appId + " category=" + settings.gameCategory);
	}

	public void dkSetScreenOrientation(int orientation) {
		Log.i(TAG, "screen orientation " + orientation);
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		logoutListener = listener;
	}

	public void dkLogin(Activity act, DkProCallbackListener.OnLoginProcessListener listener) {
		screen = "login";
		logined = loginResult == 1021;
		Log.i(TAG, "login screen answers " + loginResult);
		listener.onLoginProcess(loginResult);
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Activity act) {
		return account;
	}

	public boolean dkIsLogined() {
		return logined;
	}

	public void dkLogout(Activity act) {
		logined = false;
	}

	public void dkUniPayForCoin(Activity act, int ratio, String exchangeRatio, String orderId,
			int amount, String desc, DkProCallbackListener.OnExitChargeCenterListener listener) {
		screen = "charge";
		chargeAmount = amount;
		chargeOrderId = paid ? "DK" + (++orderCount) : orderId;
		Log.i(TAG, "charge centre amount=" + amount + " paid=" + paid);
		listener.doOrderCheck(paid, chargeOrderId);
	}

	public void dkUserCenter(Activity act) {
		screen = "center";
		Log.i(TAG, "user centre opened");
	}

	public void dkReleaseResource(Activity act) {
		logined = false;
		Log.i(TAG, "resources released");
	}

	/** The login screen's next answer, and the account it signs in. */
	public void setLoginResult(int resultCode, DkBaseUserInfo account) {
		this.loginResult = resultCode;
		this.account = account;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void playerLogout() {
		logined = false;
		logoutListener.onUserLogout();
	}

	public String getScreen() {
		return screen;
	}

	public int getChargeAmount() {
		return chargeAmount;
	}

	public String getChargeOrderId() {
		return chargeOrderId;
	}
}
