/*
 * Stand-in for the push service SDK, which can't run here: it has the members the app calls and
 * no service behind them. The registration id is a fixed local id, so the app can send one.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * The SDK returns an id its service assigns; this gives a fixed one.
	 */
	public static String getRegistrationID(Context context) {
		return "local-" + context.getPackageName();
	}
}
