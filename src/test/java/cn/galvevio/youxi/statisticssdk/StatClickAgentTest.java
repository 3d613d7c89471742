package cn.galvevio.youxi.statisticssdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.galvevio.youxi.util.EncryptUtil;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.telvato.dragonballz.DK.TestSupport;
import com.zalviria.db.dragonball;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's event log, uploaded compressed and DES-encrypted to a loopback statistics server. */
@RunWith(RobolectricTestRunner.class)
public class StatClickAgentTest {
	private static final String UPLOAD = "/appsvc/appsvc.php";
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();
	private final Context app = RuntimeEnvironment.getApplication();
	private File log;

	@Before
	public void setUp() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		log = new File(StatClickAgent.getLogPath(app));
	}

	/** The lines of the i-th upload, decrypted with the key and inflated. */
	private String[] uploaded(int i) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(EncryptUtil.getDESKey().getBytes("UTF-8"))));
		byte[] plain = new InflaterInputStream(new ByteArrayInputStream(
				cipher.doFinal(server.bodies.get(i)))).readAllBytes();
		return new String(plain, StandardCharsets.UTF_8).split("\n");
	}

	private void startGame(int loginResult) throws Exception {
		DkPlatform.getInstance().setLoginResult(loginResult, new DkBaseUserInfo("42", "s1", "bob"));
		Robolectric.buildActivity(dragonball.class).setup();
	}

	@Test
	public void gameEnterUploadsDeviceLineThenEnterLineAndDeletesTheLog() throws Exception {
		startGame(1106);
		TestSupport.waitUntil(() -> !log.exists());
		assertEquals(UPLOAD + "?cmd=" + StatConstants.UPLOAD_CMD + "&encrypt=1&dev=860000000000001",
				server.requests.get(0));
		String[] lines = uploaded(0);
		assertEquals(2, lines.length);
		assertTrue(lines[0], lines[0].startsWith("device|860000000000001|"));
		assertTrue(lines[0], lines[0].contains("|com.telvato.dragonballz.DK|"));
		assertTrue(lines[1], lines[1].startsWith("enter|YOUR_APP_ID|"));
		assertFalse(new File(LogUploader.getCompressedPath(log.getParent() + "/", log.getName())).exists());
	}

	@Test
	public void loginSuccessUploadsLoginLineWithTheUid() throws Exception {
		startGame(1021);
		TestSupport.waitUntil(() -> server.bodies.size() == 2 && !log.exists());
		String[] lines = uploaded(1);
		assertTrue(lines[lines.length - 1], lines[lines.length - 1].startsWith("login|42|YOUR_APP_ID|"));
	}

	@Test
	public void logStaysWhenTheUploadFailsAndGetsNoSecondDeviceLine() throws Exception {
		server.answer(UPLOAD, 200, "{\"result\":\"fail\"}");
		StatClickAgent.postGameEnterLog(app, "", "YOUR_APP_ID");
		TestSupport.waitUntil(() -> server.bodies.size() == 1);
		StatClickAgent.postGameEnterLog(app, "", "YOUR_APP_ID");
		TestSupport.waitUntil(() -> server.bodies.size() == 2);
		String[] lines = uploaded(1);
		assertEquals(3, lines.length);
		assertTrue(lines[1].startsWith("enter|") && lines[2].startsWith("enter|"));

		server.stop();
		StatClickAgent.postGameEnterLog(app, "", "YOUR_APP_ID");
		Thread.sleep(500);
		assertArrayEquals(new String[] {lines[0], lines[1], lines[2]},
				Files.readAllLines(log.toPath()).subList(0, 3).toArray());
		assertEquals(4, Files.readAllLines(log.toPath()).size());
	}
}
