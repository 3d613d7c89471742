/*
 * A static bridge between native game code and SinaGameSdk. Callers first store the platform code
 * with setPlatform and the raw login JSON with setLoginInfo. getUid, getSession, getNickName and
 * getAuthorization then parse that JSON afresh on each call, choosing keys by platform. charge,
 * login and exitGame become messages for mHandler, which calls the matching SinaGameSdk method for
 * the stored platform; charge and exitGame first hop onto the Cocos2dx GL thread through
 * queueEvent. Every SinaGameSdk call here uses getInstance(null, null), so the singleton must
 * already have been made with a real Activity.
 */
package com.telvato.platformJniHelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sina.game.SinaGameSdk;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class PlatformSDKJniHelper {

	/**
	 * Holds one of the SinaGameSdk payWay codes. It starts at 0, which is SINA_91, so before
	 * setPlatform runs every getter and message follows the SINA_91 branch.
	 */
	private static int platform;
	/**
	 * Raw login JSON text, parsed anew by each getter. It is null until setLoginInfo runs; the
	 * getters then catch the parse failure and return "".
	 */
	private static String loginInfo;
	/**
	 * Written only by setLoginStatus and read only for the log in isLogin(); login state is judged
	 * from getSession instead.
	 */
	private static boolean isLogin = false;
	/**
	 * Message what codes; charge, login and exitGame must use the same values that handleMessage
	 * switches on.
	 */
	private final static int PAY_ASYN = 0;
	private final static int LOGIN = 1;
	private static final int EXIT_GAME = 2;

	/** 本地调用函数 */

	public native static void payCallback(String orderId);

	/**
	 * Declared native, so the body comes from a loaded native library; calling it before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public native static void loginCallback();

	/** 设置登陆信息 */
	public static void setLoginInfo(String loginInfo) {
		PlatformSDKJniHelper.loginInfo = loginInfo;
	}

	/**
	 * 设置平台类型 SINA_91 = 0; SINA_360 = 1; SINA_XIAOMI = 2; SINA_UC = 3; SINA_SINA = 4;
	 * SINA_DK = 5; SINA_DR = 6; SINA_WDJ = 7; SINA_AZ = 8;
	 */
	public static void setPlatform(int pf) {
		// There is no range check: any int is stored, and codes outside 0 to 8 reach only default
		// branches or none.
		platform = pf;
	}

	/** 取得一个请求的用户Id */
	public static String getUid() {
		// SINA_DR reads memberId and the other handled platforms read LoginUin. SINA_UC, SINA_360
		// and SINA_XIAOMI fall to the default and get "".
		String uid = "";
		switch (platform) {
		case SinaGameSdk.SINA_DK:
			try {
				JSONObject jsonUid = new JSONObject(loginInfo);
				// get throws if the key is missing; the catch prints the trace and uid stays "".
				// toString turns a number into text, e.g. {"LoginUin":12345} yields "12345".
				uid = jsonUid.get("LoginUin").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_DR:
			try {
				JSONObject jsonUid = new JSONObject(loginInfo);
				uid = jsonUid.get("memberId").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_91:
			try {
				JSONObject jsonUid = new JSONObject(loginInfo);
				uid = jsonUid.get("LoginUin").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_SINA:
			try {
				JSONObject jsonUid = new JSONObject(loginInfo);
				uid = jsonUid.get("LoginUin").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_WDJ:
			try {
				JSONObject jsonUid = new JSONObject(loginInfo);
				uid = jsonUid.get("LoginUin").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_AZ:
			try {
				JSONObject jsonUid = new JSONObject(loginInfo);
				uid = jsonUid.get("LoginUin").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			uid = "";
			break;
		}
		return uid;
	}

	/** 取得一个请求的session */
	public static String getSession() {
		// Keys are SessionId for most platforms, sid for SINA_UC and Authorization for SINA_360;
		// SINA_XIAOMI has no case and gets "".
		String session = "";
		switch (platform) {
		case SinaGameSdk.SINA_DK:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.get("SessionId").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_DR:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.get("SessionId").toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_91:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.get("SessionId").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_SINA:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.get("SessionId").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_WDJ:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.get("SessionId").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_UC:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.getString("sid");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_360:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.getString("Authorization");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_AZ:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				session = jsonSession.get("SessionId").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			session = "";
			break;
		}
		return session;
	}

	/**
	 * Display name from the login JSON. UC, 360 and XIAOMI get "" because they have no case
	 * here.
	 */
	public static String getNickName() {
		String nickName = "";
		switch (platform) {
		case SinaGameSdk.SINA_DK:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				nickName = jsonSession.get("LoginNickName").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_DR:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				nickName = jsonSession.get("LoginNickName").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_91:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				nickName = jsonSession.get("LoginNickName").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_SINA:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				nickName = jsonSession.get("LoginNickName").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_WDJ:
		// SINA_WDJ falls into the SINA_AZ case, so both read LoginNickName the same way.
		case SinaGameSdk.SINA_AZ:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				nickName = jsonSession.get("LoginNickName").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			nickName = "";
			break;
		}
		return nickName;
	}

	/*****
	 * 获取360平台签名
	 */
	public static String getAuthorization() {
		// Only SINA_360 reads a value, from the same Authorization key that getSession uses for
		// that platform.
		String authorization = "";
		switch (platform) {
		case SinaGameSdk.SINA_360:
			try {
				JSONObject jsonSession = new JSONObject(loginInfo);
				authorization = jsonSession.get("Authorization").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			authorization = "";
			break;
		}
		return authorization;
	}

	/** 将登录信息注册到服务器 */
	public static void loginInfoRegister(String uid, String loginResult) {

		Log.i("pay", "PlatformSDKJniHelper loginInfoRegister ");

		// The uid and loginResult become params[0] and params[1] of sinaSetUserInfo, in that
		// order; that method decides which platforms read them.
		SinaGameSdk.getInstance(null, null).sinaSetUserInfo(platform, uid,
				loginResult);
	}

	/**
	 * 支付
	 * 
	 * @param orderId
	 *            订单号
	 * @param productId
	 *            商品Id
	 * @param productName
	 *            商品名称
	 * @param price
	 *            商品价格
	 * @param amount
	 *            数量
	 * @param description
	 *            描述
	 * @param backup
	 *            附加信息
	 * @param level
	 *            等级
	 * @param roleName
	 *            角色名
	 */
	public static void charge(final String orderId, final String productId,
			final String productName, final double price, final int amount,
			final String description, final String backup, final String level,
			final String roleName) {
		Log.i("PlatformSDKJniHelper pay", "orderId:" + orderId + " productId:"
				+ productId + " productName:" + productName + " price:" + price
				+ " amount:" + amount + " description:" + description
				+ " backUP:" + backup);

		// The map is built on the GL thread and then posted to mHandler, so the SinaGameSdk call
		// runs on the thread that owns mHandler, not on the caller's thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			public void run() {

				Map<String, Object> param = new HashMap<String, Object>();
				param.put("orderId", orderId);
				param.put("productId", productId);
				param.put("productName", productName);
				// price is boxed as Double and amount as Integer; handleMessage relies on their
				// toString forms, e.g. 6.0 and 1.
				param.put("price", price);
				param.put("amount", amount);
				param.put("description", description);
				param.put("backup", backup);
				param.put("level", level);
				param.put("roleName", roleName);
				// obtainMessage takes a pooled Message with what set to PAY_ASYN and obj set to
				// param, and sendToTarget queues it on mHandler.
				mHandler.obtainMessage(PAY_ASYN, param).sendToTarget();
			}

		});

	}

	/** 登录 */
	public static void login() {
		Log.i("wyx", "android -----> login");
		// Posted straight to mHandler, without the GL-thread hop that charge and exitGame use.
		Message.obtain(mHandler, LOGIN).sendToTarget();
	}

	/** 是否登陆成功 */
	public static boolean isLogin() {
		Log.i("pay", "android isLogin = " + isLogin);
		// True when getSession returns non-empty text, so the result follows the stored login JSON
		// and platform; each getSession call parses the JSON again.
		return !(getSession() == null || getSession().equals(""));
	}
	
	/** 设置登陆状态 */
	public static void setLoginStatus(boolean flag){
		isLogin = flag;
	}

	/** 退回登录界面 */
	public static void backToLogin() {
		Log.i("wyx", "backToLogin");
	}

	/** 获取用户唯一设备码 */
	public static String getUDID() {
		// Needs the singleton built with an Activity, because sinaGetUdid reads system services
		// from it.
		return SinaGameSdk.getInstance(null, null).sinaGetUdid();
	}

	/** 显示个人中心 */
	public static void showCenter() {
		// Only the SINA_DK branch of sinaUserCenter calls anything.
		SinaGameSdk.getInstance(null, null).sinaUserCenter(
				platform);
	}

	/** 退出游戏 */
	public static void exitGame() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				Message.obtain(mHandler, EXIT_GAME).sendToTarget();
			}
		});
	}

	/**
	 * new Handler() binds to the Looper of the thread that initialises this class. The class must
	 * therefore first load on a thread with a Looper, such as the main thread, and all three
	 * message kinds are handled on that thread.
	 */
	private static Handler mHandler = new Handler() { // 处理支付、登录和退出消息
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAY_ASYN:
				@SuppressWarnings("unchecked")
				Map<String, Object> param = (Map<String, Object>) msg.obj;
				Log.i("pay",
						"handler orderId:" + param.get("orderId").toString()
								+ " productId:"
								+ param.get("productId").toString()
								+ " productName:"
								+ param.get("productName").toString()
								+ " price:" + param.get("price").toString()
								+ " amount:" + param.get("amount").toString()
								+ " description:" + param.get("description")
								+ " backUP:" + param.get("backup").toString());
				// toString is called on orderId, productId, productName, price, amount and backup,
				// so none of them may be null. description is kept as an Object and may be null,
				// except in the SINA_91 branch, which calls toString on it.
				String orderId = param.get("orderId").toString();
				String productId = param.get("productId").toString();
				String productName = param.get("productName").toString();
				String price = param.get("price").toString();
				// Keeps the text before the decimal point, e.g. 6.0 becomes "6.0" and then "6";
				// only the SINA_DK branch uses this cut value.
				price = price.substring(0, price.indexOf("."));
				String amount = param.get("amount").toString();
				Object description = param.get("description");
				String backup = param.get("backup").toString();
				// Each case shapes the arguments the way its platform's SDK takes them.
				switch (platform) {
				// Each branch builds the extra field as orderId, a bar and backup, e.g. orderId A1
				// and backup x give A1|x.
				case SinaGameSdk.SINA_91:
					SinaGameSdk.getInstance(null, null).sinaGamePay(
							platform,
							orderId,
							productId,
							productName,
							Double.parseDouble(param.get("price").toString()),
							Integer.parseInt(amount),
							description.toString(),
							(orderId + "|" + backup));

					break;
				case SinaGameSdk.SINA_360:
					String notify_360 = "http://i.game.weibo.cn/pay/notify/YOUR_APP_KEY/YOUR_360_CHANNEL_ID";
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							false, false, "token占位", "uid占位", amount, "10",
							productName, productId, notify_360, "七龙珠", "七龙珠",
							"123", orderId, orderId + "|" + backup, "");
					break;
				case SinaGameSdk.SINA_XIAOMI:
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							Integer.valueOf(amount), orderId + "|" + backup,
							orderId, "", "", "", "", "", "", "");
					break;
				case SinaGameSdk.SINA_UC:
					Log.i("handler pay", "uc");
					String notify_uc = "http://i.game.weibo.cn/pay/notify/YOUR_APP_KEY/YOUR_UC_CHANNEL_ID";
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							orderId, orderId + "|" + backup, "", "", "",
							notify_uc, Integer.valueOf(amount));
					break;
				case SinaGameSdk.SINA_SINA:
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							Long.valueOf(amount), description, orderId + "|"
									+ backup, orderId);
					break;
				// The argument order matches the casts in SinaGameSdk.sinaGamePay for SINA_DK: 10
				// as Integer, productName, orderId, the cut price as Integer, then the bar-joined
				// text. A price of 6.0 arrives as 6, and Integer.valueOf throws
				// NumberFormatException if the cut text is not an int.
				case SinaGameSdk.SINA_DK:
					/*
					 * Integer payTpye String productName, String cpOrtderId,
					 * Integer goodsamount String cpext
					 */
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							10, productName, orderId, Integer.valueOf(price),
							orderId + "|" + backup);
					break;
				case SinaGameSdk.SINA_DR:
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							Float.valueOf(amount), productName, orderId + "|"
									+ backup);
					break;
				case SinaGameSdk.SINA_WDJ:
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							orderId, productName, orderId + "|" + backup,
							Long.valueOf(amount));
					break;
				case SinaGameSdk.SINA_AZ:
					// This branch has no break and runs on into default, which only breaks.
					SinaGameSdk.getInstance(null, null).sinaGamePay(platform,
							Float.valueOf(amount), productName, orderId + "|"
									+ backup, orderId);
				default:
					break;
				}
				break;

			case LOGIN:
				SinaGameSdk sinaGameSdk = SinaGameSdk.getInstance(null, null);
				// Each platform gets its own extra login arguments: SINA_360 two false flags,
				// SINA_UC a name string and the rest none. SINA_XIAOMI has no branch, so a login
				// message does nothing for it.
				if (platform == SinaGameSdk.SINA_360) {
					Log.i("wyx", "android -----> login---------->SINA_360");
					sinaGameSdk.sinaGameLogin(platform, false, false);
				} else if (platform == SinaGameSdk.SINA_91) {
					Log.i("wyx", "android -----> login---------->SINA_91");
					sinaGameSdk.sinaGameLogin(platform);
				} else if (platform == SinaGameSdk.SINA_UC) {
					Log.i("wyx", "android -----> login---------->SINA_UC");
					sinaGameSdk.sinaGameLogin(platform, "龙珠");
				} else if (platform == SinaGameSdk.SINA_SINA) {
					Log.i("wyx", "android -----> login---------->SINA_SINA");
					sinaGameSdk.sinaGameLogin(platform);
				} else if (platform == SinaGameSdk.SINA_DK) {
					Log.i("wyx", "android -----> login---------->SINA_DK");
					sinaGameSdk.sinaGameLogin(platform);
				} else if (platform == SinaGameSdk.SINA_DR) {
					Log.i("wyx", "android -----> login---------->SINA_DR");
					sinaGameSdk.sinaGameLogin(platform);
				} else if (platform == SinaGameSdk.SINA_WDJ) {
					Log.i("wyx", "android -----> login---------->SINA_WDJ");
					sinaGameSdk.sinaGameLogin(platform);
				} else if (platform == SinaGameSdk.SINA_AZ) {
					Log.i("wyx", "android -----> login---------->SINA_AZ");
					sinaGameSdk.sinaGameLogin(platform);
				}
				break;
			case EXIT_GAME:
				// Passes no params; only the SINA_DK branch of sinaExit calls anything.
				SinaGameSdk.getInstance(null, null).sinaExit(platform);

				break;
			default:
				break;
			}
		}
	};

}
