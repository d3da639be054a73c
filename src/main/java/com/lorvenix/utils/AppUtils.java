/*
 * Static checks for a live network connection, mounted external storage, and whether a string is
 * written as an integer or a decimal number.
 */
package com.lorvenix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lorvenix.connetion.app.App;

public class AppUtils {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isConn() {
		ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isInteger(String value) {
		// Accepts digits with an optional leading minus: "-12" passes, "1.0" and "" fail. A null
		// value throws.
		return value.matches("^-?\\d+$");
	}

	public static boolean isFloat(String value) {
		// Needs a dot with digits on at least one side: "1.", ".5" and "-2.5" pass, while "3" and
		// "." fail.
		return value.matches("^-?\\d*\\.\\d+$|^-?\\d+\\.\\d*$");
	}
}
