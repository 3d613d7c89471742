/*
 * Builds and sends the statistics log. reportDeviceInfo writes a device record through
 * StatClickAgent.onEvent when the log is missing or does not start with "device|". uploadLog
 * deflates the log into a sibling ".gz" file, encrypts the bytes with the DES key from EncryptUtil
 * and posts them through StatHttpClient. A new LogUploader holding the directory and file name is
 * the callback, so a success reply deletes both the plain log and the compressed copy. Any other
 * reply leaves both files in place for a later upload.
 */
package cn.galvevio.youxi.statisticssdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.galvevio.youxi.util.EncryptUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.zip.DeflaterOutputStream;

public class LogUploader implements UploadCallback {
	
	/**
	 * Paths are built by joining dirPath and fileName as strings, so dirPath needs its trailing
	 * separator for them to name a file inside the directory.
	 */
	private final String dirPath;
	private final String fileName;
	
	private LogUploader(String dirPath, String fileName) {
		this.dirPath = dirPath;
		this.fileName = fileName;
	}

	public static String getCurrentTime() {
		Date today = Calendar.getInstance().getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(today);
	}
	
	public static String getUploadUrl(Context context, int mode) {
		StringBuffer buffer = new StringBuffer();
		// The query carries the upload command, encrypt=1 and the device id taken from StatUtils.
		buffer.append(StatConstants.UPLOAD_URL).append("?cmd=" + StatConstants.UPLOAD_CMD).append("&encrypt=1")
				.append("&dev=").append(StatUtils.getDeviceId(context));
		return buffer.toString();
	}
	
	public static void reportDeviceInfo(
			Context context,
			String dirPath,
			String fileName,
			String sdkType) {
		String logPath = StatClickAgent.getLogPath(context);
		File file = new File(logPath);
		// The device record is written only when the file at getLogPath is absent or the first
		// line of dirPath/fileName lacks the "device|" prefix.
		if (!file.exists() || !StatUtils.readFirstLine(dirPath, fileName).startsWith("device|")) {
			// A LinkedHashMap keeps insertion order, so the fields are iterated in the order they
			// are put.
			LinkedHashMap<String, String> eventMap = new LinkedHashMap<String, String>();
			eventMap.put("type", "device");
			eventMap.put("imei", StatUtils.getDeviceId(context));
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			String phoneNumber = telephonyManager.getLine1Number();
			// the emulator reports this fixed number
			if (StringUtil.isEmpty(phoneNumber) == false 
					&& "15555215554".equals(phoneNumber)) {
				phoneNumber = "";
			}
			// A missing or blanked number is stored as an empty string, so the field is still
			// present.
			eventMap.put("phoneNumber", StringUtil.isEmpty(phoneNumber) ? "" 
					: phoneNumber);
			eventMap.put("manufacturer", Build.MANUFACTURER);
			eventMap.put("model", Build.MODEL);
			eventMap.put("version", Build.VERSION.RELEASE);
			PackageInfo packageInfo = StatUtils.getPackageInfo(context); 
			eventMap.put("versionCode", String.valueOf(packageInfo.versionCode));
			eventMap.put("versionName", packageInfo.versionName);
			eventMap.put("channel", sdkType);
			eventMap.put("package", context.getPackageName());
			eventMap.put("currentTime", LogUploader.getCurrentTime());
			StatClickAgent.onEvent(
					context,
					eventMap,
					dirPath,
					fileName);
		}
	}
	
	/**
	 * Does nothing when the log cannot be read or compressed. An exception from encryption or
	 * posting is printed and dropped, and the log file stays in place.
	 */
	public static void uploadLog(
			Context context,
			String url,
			String dirPath, 
			String fileName, 
			int lastLines) {
		byte[] data = readCompressedLog(
				dirPath, 
				fileName);
		if (data != null) {
			try {
				StatHttpClient.post(
						context,
						url,
						EncryptUtil.encrypt(EncryptUtil.getDESKey(), data),
						new LogUploader(dirPath, fileName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null when the log file is missing or an IOException occurs. Otherwise it re-encodes
	 * each UTF-8 character into a deflate stream, then reads the whole compressed file back as
	 * bytes.
	 */
	private static byte[] readCompressedLog(String dirPath, String fileName) {
		byte[] data = null;
		String filePath = LogUploader.getCompressedPath(
				dirPath, 
				fileName);
		BufferedReader bufferedReader = null;
		BufferedOutputStream bufferedOutputStream = null;
		FileInputStream fileInputStream = null;
		try {
			if (!new File(dirPath, fileName).exists()) {
				return null;
			}
			bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(
					dirPath + fileName),"UTF-8"));
			bufferedOutputStream = new BufferedOutputStream(
					new DeflaterOutputStream(new FileOutputStream(
							filePath)));
			for (int nextChar; (nextChar = bufferedReader.read()) != -1; ) {
				bufferedOutputStream.write(((char) nextChar + "").getBytes("UTF-8"));
			}
			// Closing here makes the deflater write its trailing data before the file is read
			// back. The finally block closes the streams a second time through closeQuietly.
			StatUtils.closeQuietly(bufferedReader);
			StatUtils.closeQuietly(bufferedOutputStream);
			fileInputStream = new FileInputStream(
					new File(filePath));
			data = StatUtils.readBytes(
					fileInputStream);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StatUtils.closeQuietly(bufferedReader);
			StatUtils.closeQuietly(bufferedOutputStream);
			StatUtils.closeQuietly(fileInputStream);
		}
		return data;
	}
	
	/**
	 * For example, dirPath "/logs/" and fileName "stat.log" give "/logs/stat.log.gz".
	 */
	static String getCompressedPath(String dirPath, String fileName) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(dirPath).append(fileName).append(".gz");
		return buffer.toString();
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
	}

	@Override
	public void onSuccess(String response) {
		// An empty response is ignored without logging.
		if (StringUtil.isEmpty(response) == false) {
			// Files are deleted only when checkResult reports "success". Otherwise the response is
			// logged as an error and the same log can be uploaded again.
			if (StatUtils.checkResult(StatUtils.parseResponse(response), "success")) {
				StatUtils.deleteFile(dirPath + fileName);
				StatUtils.deleteFile(LogUploader.getCompressedPath(dirPath, fileName));
				Log.i(
						"StatClickUtils",
						response + "，log upload success.");
			} else {
				Log.e(
						"StatClickUtils",
						response);
			}
		}
	}

}
