package cn.galvevio.youxi.statisticssdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;

public class HttpRetryHandlerTest {
	private final HttpRetryHandler handler = new HttpRetryHandler();

	private static HttpContext sending(HttpRequest request) {
		HttpContext context = new BasicHttpContext();
		context.setAttribute(ExecutionContext.HTTP_REQUEST, request);
		return context;
	}

	@Test
	public void retriesUntilTheThirdTryOnlyWhatIsSafe() {
		HttpContext get = sending(new HttpGet("http://127.0.0.1/"));
		HttpContext post = sending(new HttpPost("http://127.0.0.1/"));
		assertFalse(handler.retryRequest(new NoHttpResponseException("dropped"), 3, get));
		assertTrue(handler.retryRequest(new NoHttpResponseException("dropped"), 1, post));
		assertFalse(handler.retryRequest(new SSLHandshakeException("handshake"), 1, get));
		assertTrue(handler.retryRequest(new IOException("reset"), 2, get));
		assertFalse(handler.retryRequest(new IOException("reset"), 1, post));
	}
}
