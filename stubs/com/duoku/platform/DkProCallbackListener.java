package com.duoku.platform;

/**
 * Stand-in for the DK platform SDK's callbacks.
 */
public class DkProCallbackListener {

	/** The player logged out in the platform's own screens. */
	public interface OnUserLogoutLister {
		void onUserLogout();
	}

	/** The login screen's result code: 1021 signed in, 1106 closed, any other failed. */
	public interface OnLoginProcessListener {
		void onLoginProcess(int resultCode);
	}

	/** The charge centre closed: whether it was paid, and the order id. */
	public interface OnExitChargeCenterListener {
		void doOrderCheck(boolean payResult, String orderid);
	}
}
