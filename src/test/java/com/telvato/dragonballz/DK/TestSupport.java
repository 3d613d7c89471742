package com.telvato.dragonballz.DK;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duoku.platform.DkPlatform;
import com.sina.game.SinaGameRequest;
import com.sina.game.SinaGameSdk;
import com.sina.game.dk.DkSdk;
import com.sun.net.httpserver.HttpServer;
import com.telvato.platformJniHelper.PlatformSDKJniHelper;
import com.zalviria.db.Config;

import cn.galvevio.youxi.statisticssdk.StatConstants;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** What the tests and the start share. */
public class TestSupport {

	/**
	 * JUnit rule: a loopback HTTP server for each test, standing in for the update, game and
	 * statistics servers, with the app's settings pointed at it and its singletons forgotten. It
	 * records each request and answers each path as told (404 otherwise).
	 */
	public static class Server extends ExternalResource {
		private HttpServer http;
		private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
		public final List<String> requests = new CopyOnWriteArrayList<>();
		public final List<byte[]> bodies = new CopyOnWriteArrayList<>();

		@Override
		protected void before() throws Exception {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", exchange -> {
				bodies.add(exchange.getRequestBody().readAllBytes());
				requests.add(exchange.getRequestURI().toString());
				Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(),
						new Object[] {404, new byte[0]});
				byte[] body = (byte[]) answer[1];
				exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			http.start();
			Config.VERSION_URL = url("/ver.json");
			SinaGameRequest.host = url("");
			StatConstants.UPLOAD_URL = url("/appsvc/appsvc.php");
			answer("/appsvc/appsvc.php", 200, "{\"result\":\"success\"}");
			clear(SinaGameSdk.class, "sdk");
			clear(DkSdk.class, "sdk");
			clear(DkPlatform.class, "instance");
			PlatformSDKJniHelper.setLoginInfo(null);
		}

		@Override
		protected void after() {
			stop();
		}

		public Server answer(String path, int status, String body) {
			return answer(path, status, body.getBytes(StandardCharsets.UTF_8));
		}

		public Server answer(String path, int status, byte[] body) {
			answers.put(path, new Object[] {status, body});
			return this;
		}

		public String url(String path) {
			return "http://127.0.0.1:" + http.getAddress().getPort() + path;
		}

		/** The body of the last request to the path. */
		public String body(String path) {
			return new String(bodies.get(requests.lastIndexOf(path)), StandardCharsets.UTF_8);
		}

		public void stop() {
			http.stop(0);
		}
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
