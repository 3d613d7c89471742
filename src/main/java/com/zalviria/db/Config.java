package com.zalviria.db;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * Settings of the update check. Static and mutable, so a run can point VERSION_URL at its own
 * update server.
 */
public class Config {
	/** 版本文件地址：JSON，含 verCode、verName、size 和 downUrl */
	public static String VERSION_URL = "http://YOUR_UPDATE_HOST/ver.json";
	/** 新版本apk在外部存储中的文件名，init时由包名得出 */
	public static String LOCAL_SAVE_NAME;

	/** 以应用的包名命名下载的apk */
	public static void init(Context context) {
		LOCAL_SAVE_NAME = context.getPackageName() + ".apk";
	}

	/** 当前应用的versionCode */
	public static int getVerCode(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
}
