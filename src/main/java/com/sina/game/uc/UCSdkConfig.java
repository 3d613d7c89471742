/*
 * Static ids and the debug-mode switch for the UC SDK integration.
 */
package com.sina.game.uc;

public class UCSdkConfig {
	public static int cpId = 35469;
	public static int gameId = 538163;
	public static int serverId = 2981;
	public static boolean debugMode = false;//false：表示线上模式，true：表示为开发测试模式
}
