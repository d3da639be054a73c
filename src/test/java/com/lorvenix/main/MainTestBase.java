/*
 * Base for the main-screen tests, adding the first seed user's guid and a helper that turns a
 * click into the class name of the screen it starts.
 */
package com.lorvenix.main;

import android.view.View;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.FunctionActivity;

/**
 * The main screen's tests: the user they log in as, and which screen a click starts.
 */
abstract class MainTestBase extends ServerTestBase {

	static final String ZHANGSAN = "a0000000-0000-0000-0000-000000000001";

	/** Clicks the view and returns the screen it starts. */
	static String clickOpens(FunctionActivity main, View v) throws Exception {
		return click(main, v).getComponent().getClassName();
	}
}
