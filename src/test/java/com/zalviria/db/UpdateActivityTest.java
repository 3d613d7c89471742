package com.zalviria.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.telvato.dragonballz.DK.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();


	private UpdateActivity launch() {
		return Robolectric.buildActivity(UpdateActivity.class).setup().get();
	}

	private void newVersion(String downUrl) throws Exception {
		int verCode = Config.getVerCode(RuntimeEnvironment.getApplication()) + 1;
		server.answer("/ver.json", 200, "{\"verCode\":" + verCode + ",\"verName\":\"1.1\",\"size\":5,"
				+ "\"downUrl\":\"" + downUrl + "\"}");
	}

	/** Clicks 更新 on the update dialog once it shows, and checks the progress dialog opens. */
	private UpdateActivity acceptUpdate() throws Exception {
		UpdateActivity activity = launch();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals("发现新版本，请立即更新", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		return activity;
	}

	@Test
	public void deadServerOrIncompleteVersionFileOpensTheGame() throws Exception {
		server.answer("/ver.json", 200, "{\"verName\":\"1.1\"}");
		for (int i = 0; i < 2; i++) {
			UpdateActivity activity = launch();
			TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
			assertEquals(dragonball.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
			server.stop();
		}
	}

	@Test
	public void newerVersionDownloadsAndInstallsTheApk() throws Exception {
		byte[] apk = {1, 2, 3, 4, 5};
		newVersion(server.url("/new.apk"));
		server.answer("/new.apk", 200, apk);
		UpdateActivity activity = acceptUpdate();
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

		File saved = new File(Environment.getExternalStorageDirectory(), Config.LOCAL_SAVE_NAME);
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(saved), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(activity.isFinishing());
	}

	/** The toast 下载失败, and the progress dialog closed. */
	private void assertDownloadFails(String downUrl) throws Exception {
		newVersion(downUrl);
		acceptUpdate();
		TestSupport.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedDownloadShowsToastAndClosesTheProgress() throws Exception {
		assertDownloadFails(server.url("/missing.apk"));
	}

	@Test
	public void unusableDownUrlFailsTheSameWay() throws Exception {
		assertDownloadFails("");
	}
}
