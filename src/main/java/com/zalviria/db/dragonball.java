/*
 * Game activity built on Cocos2dxActivity that loads the native GameTree library and links the
 * game SDK to native code through PlatformSDKJniHelper. onCreate gets the SDK with listener, posts
 * the game-enter statistic and initialises the SDK. The SDK's onInit then queues a message that
 * makes mHandler start login. Login, account-switch and exit callbacks update login state and info
 * in the helper. Login callbacks reach native code through loginCallback on the GL thread, and
 * onPay calls payCallback directly.
 */
package com.zalviria.db;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.galvevio.youxi.statisticssdk.StatClickAgent;

import com.telvato.platformJniHelper.PlatformSDKJniHelper;
import com.sina.game.SinaGameSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class dragonball extends Cocos2dxActivity {
	
	
	static {
        // The library loads when the class initialises, before any native helper call.
        System.loadLibrary("GameTree");
	}
	SinaGameSdk sdk;
	public static final int TAG = SinaGameSdk.SINA_DK;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// listener is set by its field initialiser when the activity is constructed, so it is
		// ready here despite being declared below.
		sdk = SinaGameSdk.getInstance(dragonball.this, listener);
		StatClickAgent.postGameEnterLog(this,"","YOUR_APP_ID");
		sdk.sinaGameInit(SinaGameSdk.SINA_DK, dragonball.this);
		// The init message reaches mHandler, which takes no action for it.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Message.obtain(mHandler, init).sendToTarget();
			}
		});
		PlatformSDKJniHelper.setPlatform(SinaGameSdk.SINA_DK);

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exit uses the same tag that was passed at initialisation.
		sdk.sinaExit(TAG);
	
	}

	
	/**
	 * Message codes for mHandler: init does nothing, and login starts the SDK login.
	 */
	private final static int init = 1;
	private final static int login = 0;
	private SinaGameSdk.SinaSdkListener listener = new SinaGameSdk.SinaSdkListener() {

		@Override
		public void onSwitchAccount(int tag, final String code) {
		
			// A switch marks the user logged in but clears the stored info before native code is
			// told.
			PlatformSDKJniHelper.setLoginStatus(true);
			PlatformSDKJniHelper.setLoginInfo("");
			Log.i("wyx","onSwitchAccuont");
		
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				
				@Override
				public void run() {
					Log.i("wyx","android --------> c++  login");
					PlatformSDKJniHelper.loginCallback();
					
				}
			});
			
		}
	
		
		

		@Override
		public void onPay(int tag, String code) {
			
			
			try {
				Log.i("pay", "pay sueecss ");
				// The payload is JSON with "code" and "orderId", and "11" is logged as success.
				// Both branches pass orderId to payCallback; only the log differs. A JSON error
				// skips the callback.
				JSONObject json = new JSONObject(code);
				String resultCode = json.getString("code");
				if("11".equals(resultCode))
				{
					Log.i("pay", "pay sueecss orderId = " +json.getString("orderId"));
					PlatformSDKJniHelper.payCallback(json.getString("orderId"));
				}
				else{
					// 支付失败
					Log.i("pay", "pay faild orderId= " +json.getString("orderId"));
					PlatformSDKJniHelper.payCallback(json.getString("orderId"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}

		@Override
		public void onLoginStatus(int tag, String code) {
		
			
		}

		@Override
		public void onLogin(int tag, final String code) {
			
			Log.i("pay", "dragonball login code = " +code);
			PlatformSDKJniHelper.setLoginInfo(code);
			// Success is found by matching the exact text "code":"11" in the raw payload. On
			// success the uid goes to statistics; otherwise the info set above is cleared.
			if(code.contains("\"code\":\"11\"")) {	
				
				
				PlatformSDKJniHelper.setLoginStatus(true);
				PlatformSDKJniHelper.setLoginInfo(code);
				StatClickAgent.onLoginSuccess(dragonball.this,PlatformSDKJniHelper.getUid(),"YOUR_APP_ID");
			}
			else {
				PlatformSDKJniHelper.setLoginInfo("");
			}
			// loginCallback runs on the GL thread in both cases, after the helper state is
			// updated.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				
				@Override
				public void run() {
					PlatformSDKJniHelper.loginCallback();
					
				}
			});
			
		}

		@Override
		public void onInit(int tag, String code) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				
				@Override
				public void run() {
					// The login message goes from the GL thread to mHandler, which was created
					// while the activity was constructed, so sinaGameLogin runs on that thread's
					// looper.
					Message.obtain(mHandler, login).sendToTarget();
					
				}
			});
			
		}

		@Override
		public void onExit(int tag, String code) {
			
			// Exit clears the login info and marks the user logged out, with no native callback.
			PlatformSDKJniHelper.setLoginInfo("");
			PlatformSDKJniHelper.setLoginStatus(false);
			
		}

		@Override
		public void onPause(int tag, String code) {
			
			
		}

		@Override
		public void onQueryAntiAddiction(int tag, String code) {
			
			
		}

		@Override
		public void onRealNameRegister(int tag, String code) {
			
			
		}
		
	};
	
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case login:
				sdk.sinaGameLogin(SinaGameSdk.SINA_DK);
				break;
			case init:
				break;
			}
		}
	};

    
}
