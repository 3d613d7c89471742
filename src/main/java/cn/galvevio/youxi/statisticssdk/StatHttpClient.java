package cn.galvevio.youxi.statisticssdk;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class StatHttpClient {
	private static final int TIMEOUT = 10000;

	/** 在后台线程POST数据，把服务器的回答或异常交给callback */
	public static void post(Context context, final String url, final byte[] data,
			final UploadCallback callback) {
		new Thread() {
			public void run() {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
				HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
				client.setHttpRequestRetryHandler(new HttpRetryHandler());
				try {
					HttpPost post = new HttpPost(url);
					post.setEntity(new ByteArrayEntity(data));
					HttpResponse response = client.execute(post);
					callback.onSuccess(EntityUtils.toString(response.getEntity(), "UTF-8"));
				} catch (Exception e) {
					callback.onFailure(e);
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}
}
