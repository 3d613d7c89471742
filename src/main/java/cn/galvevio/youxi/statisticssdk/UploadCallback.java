package cn.galvevio.youxi.statisticssdk;

/**
 * The answer of an upload: the server's text, or what went wrong.
 */
public interface UploadCallback {
	void onSuccess(String response);

	void onFailure(Exception e);
}
