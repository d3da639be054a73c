/*
 * Every show goes through the two-argument dialogShow, which dismisses the previous dialog first.
 * The static field therefore only ever holds the latest dialog, and dialogDismiss is safe to call
 * when none is showing.
 */
package com.lorvenix.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a request runs. Showing a new one closes the old one.
 */
public class DialogUtils {
	private static ProgressDialog dialog;

	public static void dialogShow(Context context) {
		dialogShow(context, "");
	}

	public static void dialogShow(Context context, String message) {
		dialogDismiss();
		dialog = new ProgressDialog(context);
		// A null or empty message falls back to the default loading text.
		dialog.setMessage(message == null || message.length() == 0 ? "加载中..." : message);
		// Touches outside the dialog don't close it. Back still can, since cancelable is left at
		// its default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void dialogDismiss() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// the screen that showed it is already gone
			}
			// Cleared even when dismiss threw, so the next show starts fresh and the old screen is
			// no longer referenced.
			dialog = null;
		}
	}
}
