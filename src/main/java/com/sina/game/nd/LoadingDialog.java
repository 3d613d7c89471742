/*
 * Wraps one ProgressDialog for an activity: either showLoading variant builds and shows a new
 * indeterminate dialog that can't be cancelled, and hideLoading cancels it and clears the
 * reference.
 */
package com.sina.game.nd;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog {
	Activity act;
	public LoadingDialog(Activity act){
		this.act=act;
	}
	private ProgressDialog progressDialog;
	/**
	 * 显示加载框
	 */
	public void showLoading() {
		progressDialog = new ProgressDialog(act);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * 显示加载框
	 * 
	 * @param message
	 *            加载时的提示文字
	 */
	public void showLoading(String message) {
		progressDialog = new ProgressDialog(act);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * 隐藏加载框
	 */
	public void hideLoading() {
		// The null check makes hideLoading do nothing when no dialog is showing or it was already
		// hidden.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
