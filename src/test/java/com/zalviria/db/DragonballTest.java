package com.zalviria.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.sina.game.SinaGameSdk;
import com.sina.game.dk.DkSdk;
import com.telvato.dragonballz.DK.TestSupport;
import com.telvato.platformJniHelper.PlatformSDKJniHelper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import zhennan.yu.cache.CacheResponse;
import zhennan.yu.task.TaskResult;

/** The game activity on the DK platform, and what the native game asks of it through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class DragonballTest {
	private static final String REGISTER_ORDER = "/appsvc/distsvc/1/pay/registerorder";
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();
	private ActivityController<dragonball> game;


	private DkPlatform platform() {
		return DkPlatform.getInstance();
	}

	/** Opens the game activity with the platform's login screen answering resultCode. */
	private dragonball start(int resultCode) throws Exception {
		platform().setLoginResult(resultCode, new DkBaseUserInfo("42", "s1", "bob"));
		game = Robolectric.buildActivity(dragonball.class).setup();
		TestSupport.waitUntil(() -> "login".equals(platform().getScreen()));
		return game.get();
	}

	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	private static void assertSignedOut() {
		assertEquals("", PlatformSDKJniHelper.getUid());
		assertFalse(PlatformSDKJniHelper.isLogin());
	}

	@Test
	public void gameStartSignsInAndTheBridgeAnswersFromTheLogin() throws Exception {
		start(1021);
		assertTrue(logged("pay", "\"code\":\"11\""));
		assertEquals("42", PlatformSDKJniHelper.getUid());
		assertEquals("s1|42|bob", PlatformSDKJniHelper.getSession());
		assertEquals("bob", PlatformSDKJniHelper.getNickName());
		assertTrue(PlatformSDKJniHelper.isLogin());
	}

	@Test
	public void closedOrFailedLoginLeavesTheGameSignedOut() throws Exception {
		start(1106);
		assertTrue(logged("pay", "\"code\":\"13\""));
		assertSignedOut();

		platform().setLoginResult(1, null);
		PlatformSDKJniHelper.login();
		TestSupport.waitUntil(() -> logged("pay", "\"code\":\"12\""));
		assertSignedOut();
	}

	@Test
	public void bridgeLoginAsksThePlatformAgain() throws Exception {
		start(1106);
		platform().setLoginResult(1021, new DkBaseUserInfo("7", "s7", "amy"));
		PlatformSDKJniHelper.login();
		TestSupport.waitUntil(PlatformSDKJniHelper::isLogin);
		assertEquals("7", PlatformSDKJniHelper.getUid());
	}

	@Test
	public void chargeRegistersTheOrderThenReportsTheChargeCentresAnswer() throws Exception {
		start(1021);
		server.answer(REGISTER_ORDER, 500, "error");
		PlatformSDKJniHelper.charge("A0", "p1", "gold", 6.0, 1, "desc", "x", "10", "role");
		TestSupport.waitUntil(() -> logged("pay", "pay faild orderId= A0"));
		assertEquals("login", platform().getScreen());

		server.answer(REGISTER_ORDER, 200, "{}");
		PlatformSDKJniHelper.charge("A1", "p1", "gold", 6.0, 1, "desc", "x", "10", "role");
		TestSupport.waitUntil(() -> logged("pay", "pay faild orderId= A1"));
		assertEquals("cid=10961006&token=s1%7C42%7Cbob&appkey=YOUR_APP_KEY&uid=42"
				+ "&orderid=A1&cporderid=A1&cpext=A1%7Cx", server.body(REGISTER_ORDER));
		assertEquals(6, platform().getChargeAmount());

		platform().setPaid(true);
		PlatformSDKJniHelper.charge("A2", "p1", "gold", 12.5, 1, "desc", "x", "10", "role");
		TestSupport.waitUntil(() -> logged("pay", "pay sueecss orderId = DK"));
		assertTrue(logged("pay", "pay sueecss orderId = " + platform().getChargeOrderId()));
		assertEquals(12, platform().getChargeAmount());
	}

	@Test
	public void exitAndDestroyReleaseThePlatformAndClearTheLogin() throws Exception {
		start(1021);
		PlatformSDKJniHelper.exitGame();
		TestSupport.waitUntil(() -> !platform().dkIsLogined());
		assertSignedOut();

		PlatformSDKJniHelper.login();
		TestSupport.waitUntil(PlatformSDKJniHelper::isLogin);
		game.destroy();
		assertFalse(platform().dkIsLogined());
		assertSignedOut();
	}

	@Test
	public void loginStatusIsElevenSignedInAndTwelveNot() throws Exception {
		List<String> calls = new CopyOnWriteArrayList<>();
		SinaGameSdk.SinaSdkListener listener = (SinaGameSdk.SinaSdkListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {SinaGameSdk.SinaSdkListener.class},
				(proxy, method, args) -> calls.add(method.getName() + " " + args[1]));
		Activity act = Robolectric.buildActivity(PlatformActivity.class).setup().get();
		SinaGameSdk sdk = SinaGameSdk.getInstance(act, listener);
		sdk.sinaGameInit(SinaGameSdk.SINA_DK, act);
		sdk.sinaGetLoginStatus(SinaGameSdk.SINA_DK);
		platform().setLoginResult(1021, new DkBaseUserInfo("42", "s1", "bob"));
		sdk.sinaGameLogin(SinaGameSdk.SINA_DK);
		sdk.sinaGetLoginStatus(SinaGameSdk.SINA_DK);
		assertEquals("onLoginStatus {\"code\":\"12\",\"msg\":\"未登陆\"}", calls.get(1));
		assertEquals("onLoginStatus {\"code\":\"11\",\"msg\":\"已登陆\"}", calls.get(3));
	}

	@Test
	public void switchAccountLogsOutAndClearsTheLogin() throws Exception {
		start(1021);
		SinaGameSdk.getInstance(null, null).sinaSwitchAccount(SinaGameSdk.SINA_DK);
		assertFalse(platform().dkIsLogined());
		assertTrue(logged("wyx", "onSwitchAccuont"));
		assertSignedOut();
	}

	@Test
	public void logoutInThePlatformRelaunchesTheApp() throws Exception {
		dragonball activity = start(1021);
		platform().playerLogout();
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(logged("wyx", "onSwitchAccuont"));
		assertSignedOut();
	}

	@Test
	public void udidIsTheWifiMacThenTheImei() throws Exception {
		dragonball activity = start(1106);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		String mac = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress();
		assertEquals(mac + "860000000000001", PlatformSDKJniHelper.getUDID());
	}

	@Test
	public void showCenterOpensThePlatformsUserCentre() throws Exception {
		start(1021);
		PlatformSDKJniHelper.showCenter();
		assertEquals("center", platform().getScreen());
	}

	@Test
	public void loginVerificationReachesTheServerAndAnswersBack() throws Exception {
		start(1021);
		server.answer("/appsvc/distsvc/1/user/verify", 200, "{\"verified\":true}");
		List<Object> answers = new CopyOnWriteArrayList<>();
		DkSdk.getInstance(null, null).sinaSetLoginInfo("42", "tok", "10961006", "YOUR_APP_KEY",
				new CacheResponse() {
					@Override
					public void doResonse(Object response) {
						answers.add(response);
					}

					@Override
					public void doError(TaskResult error) {
						answers.add(error);
					}
				});
		TestSupport.waitUntil(() -> !answers.isEmpty());
		assertEquals("{\"verified\":true}", answers.get(0));
		assertEquals("cid=10961006&token=tok&appkey=YOUR_APP_KEY&uid=42",
				server.body("/appsvc/distsvc/1/user/verify"));
	}
}
