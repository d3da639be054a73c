package com.lorvenix.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.home.R;

import org.robolectric.Robolectric;

/**
 * Logs in and opens the main screen as the login screen does; reaches the pages of its tabs.
 */
abstract class MainTestBase extends ServerTestBase {

	static final String ZHANGSAN = "a0000000-0000-0000-0000-000000000001";
	static final int SCHOOL = 0;
	static final int COMMUNITY = 1;
	static final int HOME = 2;

	/** Logs in and starts the screen the login screen opens (the main screen). */
	static FunctionActivity openMain(String account) throws Exception {
		Intent next = logIn(account, "123456");
		return Robolectric.buildActivity(FunctionActivity.class, next).setup().get();
	}

	/** Shows the tab's page and returns its view. */
	static View page(FunctionActivity main, int position) {
		((ViewPager) main.findViewById(R.id.funpagetab)).setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.funpagetab + ":" + position);
		return f.getView();
	}

	/** Clicks the view and returns the screen it starts. */
	static String clickOpens(FunctionActivity main, View v) throws Exception {
		v.performClick();
		return waitForStarted(main).getComponent().getClassName();
	}
}
