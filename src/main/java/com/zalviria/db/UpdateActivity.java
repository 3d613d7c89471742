/*
 * Checks a server for a newer app build and installs it. onCreate starts a thread that fetches
 * version JSON, compares its verCode with the installed code and posts a message to mHandler.
 * Message 0 shows a non-cancelable update dialog whose button opens a progress bar and downloads
 * the package to external storage. Message 1 opens the dragonball activity and closes this one,
 * and message 2 reports a failed download. After a full download, the package installer is
 * launched through an ACTION_VIEW intent.
 */
package com.zalviria.db;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class UpdateActivity extends Activity {
	
	/**
	 * Created only when the update button is pressed; downLoadFailed and down both use it.
	 */
	public ProgressDialog pBar;
	private Handler handler = new Handler();
	private final static String TAG = "Update";
	/**
	 * These four fields are filled from the server JSON by getServerVerCode and read later by the
	 * dialog and the download thread.
	 */
	private int newVerCode = 0;
	private String newVerName = "";
	private int size = -1;
	private String downUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Config is initialised before the check thread reads the installed version.
		Config.init(this);
		
		// The network check runs off the main thread, and its result comes back through mHandler.
		new Thread(checkUpdateRun).start();
	}
	
	Runnable checkUpdateRun = new Runnable(){

		@Override
		public void run() {
			try {
				if(getServerVerCode()){
					int vercode = Config.getVerCode(UpdateActivity.this);
					System.out.println("vercode:" + vercode + " newVercode:" + newVerCode);
					// For example, installed 5 and server 6 post message 0 (update), while a
					// server code of 5 or lower posts message 1 and the game starts.
					if (newVerCode>vercode) {
						Message.obtain(mHandler, 0).sendToTarget();
					}else{
						Message.obtain(mHandler, 1).sendToTarget();
					}
				}else{
					// A failed or malformed version check is handled like "no update", so the game
					// still starts.
					System.out.println("检测更新超时...");
					Message.obtain(mHandler, 1).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	};
	
	private Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			// Codes: 0 means a newer version exists, 1 means none, and 2 means the download
			// failed.
			switch (msg.what) {
			case 0:
				doNewVersionUpdate();
				break;
			case 1:
				notNewVersionShow();
				break;
			case 2:
				downLoadFailed();
				break;
			default:
				break;
			}
		}
		
	};
	
	private boolean getServerVerCode(){
		try{
			String verjson = NetworkTool.getContent(Config.VERSION_URL);
			
			System.out.println("serverVersion:" + verjson);
			JSONObject jsonObject = new JSONObject(verjson);
			try {
				newVerCode = jsonObject.getInt("verCode");
				newVerName = jsonObject.get("verName").toString();
				size = jsonObject.getInt("size");
				downUrl = jsonObject.get("downUrl").toString();
				return true;
			} catch (Exception e) {
				newVerCode = -1;
				newVerName = "";
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}
	
	private void notNewVersionShow(){
		
		// finish removes the update screen from the back stack once the game activity starts.
		Intent intent = new Intent(UpdateActivity.this, dragonball.class);
		startActivity(intent);
		finish();
	}

	private void doNewVersionUpdate(){
		
		Dialog dialog = new AlertDialog.Builder(UpdateActivity.this)
			.setTitle("版本更新")
			.setMessage("发现新版本，请立即更新")
		.setPositiveButton("更新",new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
					
				pBar = new ProgressDialog(UpdateActivity.this);    
				pBar.setTitle("正在下载");    
				pBar.setMessage("请稍候...");    
				pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// The maximum is the byte size sent by the server, matching the byte count passed
				// to setProgress.
				pBar.setMax(size);
                pBar.setCanceledOnTouchOutside(false);
                pBar.setCancelable(false);
				pBar.show(); 
				
				downFile(downUrl);
			}
		}).create();
			
		// Back cannot dismiss the dialog, so the user can only proceed through the update button.
		dialog.setCancelable(false);
		dialog.show();			
	}
	
	private void downLoadFailed(){
		pBar.cancel();
		Toast.makeText(UpdateActivity.this, "下载失败", Toast.LENGTH_LONG).show();
	}
	
	void downFile(final String url) {
		System.out.println("url:" + url);
		
		
		new Thread() {
			public void run() {
				int totalLength = 0;
				FileOutputStream fos = null;
				InputStream inStream = null;
				try {
			        URLConnection conn = new URL(url).openConnection();
			        int contentLength = conn.getContentLength();
			        System.out.println("contentLength:" + contentLength);
			        inStream = conn.getInputStream();

						File file = new File(
								Environment.getExternalStorageDirectory()
										, Config.LOCAL_SAVE_NAME);
						// An earlier file with the same name is removed before writing.
						if (file.exists()) {
							file.delete();
						}
						fos = new FileOutputStream(file);
						byte[] buf = new byte[1204];
						int byteread = 0;
						while ((byteread = inStream.read(buf)) != -1) {
							// Progress is cumulative; chunks of 1204, 1204 and 500 bytes give
							// 2908.
							totalLength += byteread;
							System.out.println("received bytes:" + totalLength + " totalBytes:" + size);
							fos.write(buf, 0, byteread);
							pBar.setProgress(totalLength);
						}
						System.out.println("totalLength:" + totalLength);
						fos.flush();

						if (fos != null) {
							fos.close();
						}
						// Reached only after every byte is written and the file is closed.
						down();
				} catch (IOException e) {
					// On failure the output is closed and message 2 reports it; the partial file
					// stays on disk.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					Message.obtain(mHandler, 2).sendToTarget();
					e.printStackTrace();
				} finally {
					// The input stream is closed whether or not the download finished.
					if (inStream != null) {
						try {
							inStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}.start();
	}
	
	void down() {
		// handler was created with the activity, so dismissing the bar and starting the installer
		// run on its thread.
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	void update() {
		System.out.println("installing apk");
		// The package-archive MIME type routes the saved file to the system installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), Config.LOCAL_SAVE_NAME)),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}
	

}
