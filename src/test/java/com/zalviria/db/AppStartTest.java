package com.zalviria.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duoku.platform.DkPlatform;
import com.telvato.dragonballz.DK.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher as Android opens it, its update check against a loopback update server
 * that has no newer version, then the game activity it opens, up to the login request.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();


	@Test
	public void launcherOpensTheGameWhenNoNewerVersion() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		int verCode = Config.getVerCode(app);
		server.answer("/ver.json", 200, "{\"verCode\":" + verCode
				+ ",\"verName\":\"1.0\",\"size\":0,\"downUrl\":\"\"}");

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		TestSupport.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(dragonball.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		Robolectric.buildActivity(dragonball.class, next).setup();
		TestSupport.waitUntil(() -> "login".equals(DkPlatform.getInstance().getScreen())
				&& server.requests.stream().anyMatch(r -> r.startsWith("/appsvc/appsvc.php")));
	}
}
