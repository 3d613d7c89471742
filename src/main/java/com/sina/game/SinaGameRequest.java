/*
 * Builds two server calls, a login check and an order registration, from the static host. Each
 * call puts form parameters into a CacheConfig for its URL and hands that, with the caller's
 * CacheResponse, to a new CacheManager. Both calls read the act field, so setAct must run first.
 * The other fields only have getters and setters; both calls take their values from their own
 * arguments.
 */
package com.sina.game;

import android.app.Activity;
import android.util.Log;

import zhennan.yu.cache.CacheConfig;
import zhennan.yu.cache.CacheManager;
import zhennan.yu.cache.CacheResponse;

public class SinaGameRequest {
	public String cid;
	public String uid;
	public String token;
	public String orderId;
	public Activity act;
	public String appKey = "YOUR_APP_KEY";
	/** 游戏服务器地址 */
	public static String host = "https://i.game.weibo.cn";

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public Activity getAct() {
		return act;
	}

	public void setAct(Activity act) {
		this.act = act;
	}

	public void sinaSetLoginInfo(String uid, String token, String cid,
			String appKey, CacheResponse onLoginResulted) {
		// The path is appended to host, which is static, so changing host changes the URL of every
		// instance's later calls.
		String url = host + "/appsvc/distsvc/1/user/verify";
		CacheConfig cconfig = new CacheConfig(url);
		cconfig.setStrategy(0);
		cconfig.addParams("cid", cid);
		cconfig.addParams("token", token);
		cconfig.addParams("appkey", appKey);

		cconfig.addParams("uid", uid);
		// The CacheManager is not stored here; onLoginResulted is handed to it together with the
		// config.
		new CacheManager(act, cconfig, onLoginResulted);
	}

	public void sinaRegisterOrder(final String orderId, final String token,
			final String uid, final String cid, final String appkey,
			String cpext, CacheResponse onResultListener) {
		String url = host + "/appsvc/distsvc/1/pay/registerorder";
		CacheConfig cconfig = new CacheConfig(url);
		cconfig.setStrategy(0);

		cconfig.addParams("cid", cid);
		cconfig.addParams("token", token);
		cconfig.addParams("appkey", appkey);
		cconfig.addParams("uid", uid);
		// The same orderId fills both orderid and cporderid, so the server gets one id under two
		// names.
		cconfig.addParams("orderid", orderId);
		cconfig.addParams("cporderid", orderId);
		cconfig.addParams("cpext", cpext);

	    // The log line carries cid, appkey, uid and the order id, but leaves out token and cpext.
	    Log.i("pay", "&cid=" + cid + "&appkey="+appkey+"&uid="+uid
        		+ "&orderid=" + orderId
        		+ "&cporderid=" + orderId);
		new CacheManager(act, cconfig, onResultListener);
	}

}
