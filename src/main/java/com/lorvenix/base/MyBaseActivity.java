/*
 * Adds each screen to App's shared activity list right after the platform's own creation and
 * removes it before the platform's destruction. A subclass overriding either method must call
 * super, or the list goes stale.
 */
package com.lorvenix.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorvenix.connetion.app.App;

/**
 * Base of the app's screens. It keeps every open screen in App's activity list while it lives, so
 * the whole stack can be closed at once.
 */
public class MyBaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		App.getInstance().activityList.remove(this);
		super.onDestroy();
	}
}
