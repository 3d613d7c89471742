/*
 * Routes game-side requests (init, login, pay, login status, account switch, exit, user center and
 * others) to a per-platform branch chosen by an int payWay code. All calls go through one shared
 * instance made by getInstance. Every branch that does work, other than in sinaSetUserInfo, calls
 * DkSdk with the stored Activity and listener and passes on values from the params array. Results
 * come back through SinaSdkListener, whose callbacks each take a status code and a message.
 * sinaGetUdid reads device services directly, and sinaSetUserInfo reads and logs the passed
 * values.
 */
package com.sina.game;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sina.game.dk.DkSdk;

/**
 * The payWay codes 0 to 8 pick a branch in every dispatch method, and PlatformSDKJniHelper stores
 * one of them as its platform. The status codes start at 11, so they never overlap a payWay code.
 */
public class SinaGameSdk {

	/** 91 */
	public static final int SINA_91 = 0;

	/** 360 */
	public static final int SINA_360 = 1;

	/** 小米 */
	public static final int SINA_XIAOMI = 2;

	/** UC */
	public static final int SINA_UC = 3;

	/** sina */
	public static final int SINA_SINA = 4;

	/** dk */
	public static final int SINA_DK = 5;

	/** dr */
	public static final int SINA_DR = 6;

	/** wdj */
	public static final int SINA_WDJ = 7;

	/** az */
	public static final int SINA_AZ = 8;

	/** Sina返回方式，成功 */
	public final static int SINA_STATUS_SUCCESS = 11;
	/** Sina返回方式，失败 */
	public final static int SINA_STATUS_FAIL = 12;
	/** Sina返回方式，取消 */
	public final static int SINA_STATUS_CANCEL = 13;
	/** Sina返回方式，错误 */
	public final static int SINA_STATUS_ERROR = 14;
	/** Sina返回方式，退出 */
	public final static int SINA_STATUS_EXIT = 15;
	/** Sina返回方式，暂停 */
	public final static int SINA_STATUS_PAUSE = 16;
	public final static int SINA_STATUS_LOGDING = 17;
	/** Sina返回方式， 实名注册状态框关闭 */
	public final static int SINA_STATUS_FINISH_DIALOG = 18;

	/**
	 * Set once by getInstance and never replaced, so the Activity and listener from the first call
	 * stay for the life of the class.
	 */
	static SinaGameSdk sdk;
	/**
	 * Passed to DkSdk on every dispatch and used by sinaGetUdid to reach system services; it stays
	 * null if the first getInstance call passed null.
	 */
	Activity act;
	/**
	 * Passed to DkSdk.getInstance together with act on each call, so DkSdk always gets this same
	 * listener.
	 */
	SinaSdkListener listener;

	/**
	 * Implemented by the caller and handed to getInstance. No dispatch method here calls these
	 * callbacks directly; each one passes the listener on to DkSdk instead.
	 */
	public interface SinaSdkListener {
		/**
		 * 返回初始化Create结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onInit(int status, String msg);

		/**
		 * 返回登录结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onLogin(int status, String msg);

		/**
		 * 返回支付结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onPay(int status, String msg);

		/**
		 * 返回登录状态结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onLoginStatus(int status, String msg);

		/**
		 * 返回切换账号结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onSwitchAccount(int status, String msg);

		/**
		 * 返回退出结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onExit(int status, String msg);

		/**
		 * 返回暂停结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onPause(int status, String msg);

		/**
		 * 返回查询防沉迷结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onQueryAntiAddiction(int status, String msg);

		/**
		 * 返回实名注册结果
		 * 
		 * @param status
		 *            sinagamesdk返回状态码
		 * @param msg
		 *            返回状态信息
		 */
		public void onRealNameRegister(int status, String msg);

	}

	/**
	 * Private, so getInstance is the only way to build one; it just stores both arguments.
	 */
	private SinaGameSdk(Activity act, SinaSdkListener listener) {
		super();
		this.act = act;
		this.listener = listener;
	}

	public static SinaGameSdk getInstance(Activity act, SinaSdkListener listener) {
		// The outer test skips locking once sdk exists. The inner test stops two threads that both
		// saw null from building two instances.
		if (sdk == null) {
			synchronized (SinaGameSdk.class) {
				if (sdk == null) {
					sdk = new SinaGameSdk(act, listener);
				}

			}
		}
		// Arguments of later calls are dropped. For example, getInstance(null, null) after
		// getInstance(activity, l) returns the instance holding activity and l.
		return sdk;
	}

	public void sinaGameInit(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:
			break;
		case SINA_UC:
			break;
		case SINA_XIAOMI:
			break;
		case SINA_DK:
			// params[0] must be a Context. A missing argument throws
			// ArrayIndexOutOfBoundsException, and an argument of another type throws
			// ClassCastException.
			DkSdk.getInstance(act, listener).dkInit((Context) params[0]);
			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的create接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaOnCreate(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:
			break;

		default:
			break;
		}
	}

	/**
	 * SDK的登录接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaGameLogin(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:

			break;
		case SINA_UC:
			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:
		// SINA_SINA has no break of its own, so it runs the SINA_DK branch and also reaches
		// dkLogin.
		case SINA_DK:
			DkSdk.getInstance(act, listener).dkLogin();
			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的支付接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaGamePay(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:

			break;
		case SINA_UC:
			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;

		case SINA_DK:
			// Takes five params in this order: Integer, String, String, Integer, String, each cast
			// directly. PlatformSDKJniHelper sends 10, the product name, the order id, the price
			// as Integer and orderId|backup, e.g. 10, "Gem", "A1", 6, "A1|x".
			DkSdk.getInstance(act, listener).dkPay((Integer) params[0],
					(String) params[1], (String) params[2],
					(Integer) params[3], (String) params[4]);
			break;

		case SINA_DR:
			break;

		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的查询登录状态接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaGetLoginStatus(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:

			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:
			// As in the other DK branches, the params array is ignored and the call goes to the
			// DkSdk instance built from act and listener.
			DkSdk.getInstance(act, listener).dkLoginStatus();
			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的切换账号接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaSwitchAccount(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:

			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:
			DkSdk.getInstance(act, listener).dkSwitchAccount();
			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的退出接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaExit(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:

			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:
			DkSdk.getInstance(act, listener).dkExit();
			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的暂停接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaPause(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:

			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:

			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的登录回调接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaLoginCallback(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:

			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:

			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的恢复接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaResume(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:

			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:

			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的获取用户中心接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaUserCenter(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:
			DkSdk.getInstance(act, listener).dkUserCenter();
			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的获取UDID接口，由MAC地址和IMEI拼接而成
	 */
	public String sinaGetUdid() {
		// act must be non-null here, since getSystemService is called on it directly.
		WifiManager wifi = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		TelephonyManager telephonyManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission; without it the platform throws
		// SecurityException.
		String imei = telephonyManager.getDeviceId();
		// String concatenation turns a null MAC or IMEI into the text null, so the result is never
		// null. For example, a null IMEI gives the MAC followed by null.
		return mac + imei;
	}

	/**
	 * SDK的防沉迷查询接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaQueryAntiAddiction(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:

			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的实名注册接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaRealNameRegister(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:

			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}

	/**
	 * SDK的销毁接口
	 * 
	 * @param params
	 *            根据不同平台的需求，传递不同的参数
	 */
	public void sinaDestoryFloatButton(int payWay, Object... params) {
		switch (payWay) {
		case SINA_360:
			break;
		case SINA_91:

			break;
		case SINA_UC:

			break;
		case SINA_XIAOMI:

			break;
		case SINA_SINA:

			break;
		case SINA_DK:

			break;
		case SINA_DR:
			break;
		case SINA_WDJ:
			break;
		case SINA_AZ:
			break;
		default:
			break;
		}
	}
	/**
	 * SDK的设置用户信息接口
	 * 
	 * @param params
	 *            设置用户信息
	 * 
	 * 
	 */
	public void sinaSetUserInfo(int payWay, Object... params) {
		// Only SINA_360 and SINA_UC read params; any other payWay returns with nothing done.
		switch (payWay) {
		case SINA_360:
			// For SINA_360, params[0] is the uid and params[1] the token, both cast to String;
			// only the uid is logged in full.
			String uid = (String) params[0]; 
			Log.i("pay","SinaGameSdk 360 uid="+uid);
			String token = (String) params[1];
			Log.i("pay","SinaGameSdk 360 token received");
			break;
		case SINA_UC:
			Log.i("pay","SinaGameSdk uc");
			// For SINA_UC, only params[0] is read, cast to String and kept in a local.
			String token1 = (String) params[0];
			break;
		default:
			break;
		}
	}
}
