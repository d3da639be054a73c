/*
 * Checks the first two screens: the splash image, and the login screen the splash opens once 2 s
 * of looper time have passed. The login screen's account field, password field and button are
 * found, and the remembered-accounts list is inflated from its own layout. It prints the hints and
 * button text so they can be checked by eye.
 */
package com.lorvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvenix.activity.other.LeaderActivity;
import com.lorvenix.activity.other.LoginActivity;
import com.lorvenix.home.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the splash, then after 2 s the login screen with its fields, remembered-accounts list
 * and login button. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	@Test
	public void splashOpensLoginScreen() {
		LeaderActivity leader = Robolectric.buildActivity(LeaderActivity.class).setup().get();
		assertNotNull(leader.findViewById(R.id.leaderimg));
		// Advances the main looper's clock by 2000 ms so the splash's delayed task runs; a shorter
		// idle would leave next null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(leader).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		LoginActivity login = open(LoginActivity.class, next);
		EditText account = (EditText) login.findViewById(R.id.account_edittext);
		EditText password = (EditText) login.findViewById(R.id.password_edittext);
		TextView loginButton = (TextView) login.findViewById(R.id.login);
		// The remembered-accounts list lives in the separate timeselect layout, so it is inflated
		// here only to prove that layout holds timelist.
		ListView accounts = (ListView) login.getLayoutInflater().inflate(R.layout.timeselect, null)
				.findViewById(R.id.timelist);
		assertNotNull(account);
		assertNotNull(password);
		assertNotNull(accounts);
		// isShown is true only when the button and all of its ancestors are visible and attached.
		assertEquals(true, loginButton.isShown());
		System.out.println("Login screen: account [" + account.getHint() + "], password ["
				+ password.getHint() + "], button [" + loginButton.getText() + "]");
	}
}
