package cn.galvevio.youxi.statisticssdk;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;

/**
 * 统计入口：事件逐行记入日志（各值以'|'相连），再压缩加密上传到统计服务器。
 */
public class StatClickAgent {
	private static final String LOG_FILE = "stat_click.log";

	private static String getDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	/** 日志文件的路径 */
	public static String getLogPath(Context context) {
		return getDirPath(context) + LOG_FILE;
	}

	/** 进入游戏：日志缺设备信息时先记一行设备信息，再记进入事件并上传 */
	public static void postGameEnterLog(Context context, String sdkType, String appId) {
		LogUploader.reportDeviceInfo(context, getDirPath(context), LOG_FILE, sdkType);
		LinkedHashMap<String, String> eventMap = new LinkedHashMap<String, String>();
		eventMap.put("type", "enter");
		logAndUpload(context, eventMap, appId);
	}

	/** 登录成功：记一行登录事件并上传 */
	public static void onLoginSuccess(Context context, String uid, String appId) {
		LinkedHashMap<String, String> eventMap = new LinkedHashMap<String, String>();
		eventMap.put("type", "login");
		eventMap.put("uid", uid);
		logAndUpload(context, eventMap, appId);
	}

	/** 补上appId和时间，记入日志并上传 */
	private static void logAndUpload(Context context, LinkedHashMap<String, String> eventMap,
			String appId) {
		String dirPath = getDirPath(context);
		eventMap.put("appId", appId);
		eventMap.put("currentTime", LogUploader.getCurrentTime());
		onEvent(context, eventMap, dirPath, LOG_FILE);
		LogUploader.uploadLog(context, LogUploader.getUploadUrl(context, 0), dirPath, LOG_FILE, 0);
	}

	/** 把事件的各值以'|'相连，作为一行追加到日志 */
	public static synchronized void onEvent(Context context,
			LinkedHashMap<String, String> eventMap, String dirPath, String fileName) {
		StringBuilder line = new StringBuilder();
		for (String value : eventMap.values()) {
			if (line.length() > 0) {
				line.append('|');
			}
			line.append(value);
		}
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(dirPath + fileName, true), "UTF-8");
			writer.write(line.append('\n').toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StatUtils.closeQuietly(writer);
		}
	}
}
