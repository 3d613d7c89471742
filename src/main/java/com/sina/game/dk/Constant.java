/*
 * Holds the debug flag and the app id and key that dkInit passes to the platform settings.
 */
package com.sina.game.dk;

public class Constant {
	public static final boolean DEBUG = false;

	public static final String appId_DkDemo = "YOUR_APP_ID";
	public static final String appKey_DkDemo = "YOUR_APP_KEY";

}
