/*
 * Holds the app id and key for the nd package integration.
 */
package com.sina.game.nd;

public class Constant {
	public static final int appID_91Bean=113699;
	public static final String appKEY_91Bean="YOUR_APP_KEY";
}
