/*
 * Stand-in for the crash-report SDK, which can't run here: it accepts the call the app makes and
 * reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
