/*
 * Decides whether Apache HttpClient sends a failed request again. The checks run in order. The
 * attempt cap wins over every other rule. A dropped response is retried, and an SSL handshake
 * failure is not. Otherwise only requests without an entity body are retried.
 */
package cn.galvevio.youxi.statisticssdk;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class HttpRetryHandler  implements HttpRequestRetryHandler{

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
        // executionCount counts the attempts already made, so with the cap at 3 a request is tried
        // at most three times.
        if (executionCount >= 3) {
            // 如果超过重试次数，则不再重试请求
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            // 如果服务器丢掉了连接，那么就重试
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            // 不要重试SSL握手异常
            return false;
        }
        HttpRequest request = (HttpRequest) context.getAttribute(
                ExecutionContext.HTTP_REQUEST);
        // A request carrying a body is not resent by this rule. If the context holds no request,
        // the instanceof test fails and the request counts as idempotent.
        boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
        if (idempotent) {
            // 如果请求被认为是幂等的，那么就重试
            return true;
        }
        return false;
	}

}
