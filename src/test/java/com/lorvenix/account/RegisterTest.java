/*
 * Registers new users with a phone code, and checks that the terms and privacy screens open from
 * the register screen. It also walks the three steps of finding a lost password. Each step clicks
 * and then waits for a toast or a screen through the shared helpers. The class's SchoolServer
 * records every sent code, which the tests read back with getLastVcode. Each test uses its own
 * phone number, so tests sharing one server do not meet.
 */
package com.lorvenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.BindSchoolActivity;
import com.lorvenix.activity.other.FindPwActivity;
import com.lorvenix.activity.other.RegisterActivity;
import com.lorvenix.activity.other.TipActivity;
import com.lorvenix.activity.other.TipPrivacyActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering with a phone code, the terms it links to, and finding a lost password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTestBase {

	/** Waits until the latest toast shows the text. */
	static void toast(final String text) throws Exception {
		// Unlike waitForToast, waits until the latest toast shows this exact text, so a toast with
		// other text does not end the wait. A stale toast with the same text ends it at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private RegisterActivity fillRegister(String mobile, String password) throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.mobile)).setText(mobile);
		((EditText) reg.findViewById(R.id.password)).setText(password);
		reg.findViewById(R.id.getcode).performClick();
		// The code must be requested and sent before getLastVcode has one for this number.
		toast("发送成功");
		((CheckBox) reg.findViewById(R.id.register_checkBox)).setChecked(true);
		return reg;
	}

	@Test
	public void newUserIsStoredAndCanLogIn() throws Exception {
		RegisterActivity reg = fillRegister("13900000001", "abc123");
		((EditText) reg.findViewById(R.id.code)).setText(server.getLastVcode("13900000001"));
		reg.findViewById(R.id.register).performClick();
		Intent next = waitForStarted(reg);
		assertEquals(BindSchoolActivity.class.getName(), next.getComponent().getClassName());
		// The server stores the password as it was typed.
		assertEquals("abc123", server.getUser("13900000001").getString("password"));

		Intent afterLogin = logIn("13900000001", "abc123");
		// A new user has no school yet, so login also leads to the bind-school screen.
		assertEquals(BindSchoolActivity.class.getName(), afterLogin.getComponent().getClassName());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		RegisterActivity reg = fillRegister("13900000002", "abc123");
		((EditText) reg.findViewById(R.id.code)).setText("x" + server.getLastVcode("13900000002"));
		reg.findViewById(R.id.register).performClick();
		toast("验证码不正确");
		// A refused registration leaves no user on the server.
		assertNull(server.getUser("13900000002"));
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void termsAndPrivacyOpen() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		reg.findViewById(R.id.register_clause).performClick();
		Intent terms = shadowOf(reg).getNextStartedActivity();
		assertEquals(TipActivity.class.getName(), terms.getComponent().getClassName());
		TipActivity tip = open(TipActivity.class, terms);
		// Only the first four characters are compared, for example "服务条款".
		assertEquals("服务条款", ((TextView) tip.findViewById(R.id.seetip)).getText().toString().substring(0, 4));

		reg.findViewById(R.id.register_privacy).performClick();
		Intent privacy = shadowOf(reg).getNextStartedActivity();
		assertEquals(TipPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
		TipPrivacyActivity priv = open(TipPrivacyActivity.class, privacy);
		assertEquals("隐私协议", ((TextView) priv.findViewById(R.id.seetip)).getText().toString().substring(0, 4));
	}

	@Test
	public void foundPasswordWorksAtNextLogin() throws Exception {
		FindPwActivity find = Robolectric.buildActivity(FindPwActivity.class).setup().get();
		((EditText) find.findViewById(R.id.phone)).setText("wangfang");
		find.findViewById(R.id.next).performClick();
		final TextView phoneTip = (TextView) find.findViewById(R.id.phonetip);
		waitFor(() -> phoneTip.getText().toString().equals("验证手机：138****0003"));
		find.findViewById(R.id.getVCode).performClick();
		toast("发送成功");
		((EditText) find.findViewById(R.id.vcode)).setText(server.getLastVcode("13800000003"));
		// The same next button moves the form on to each following step.
		find.findViewById(R.id.next).performClick();
		((EditText) find.findViewById(R.id.findpweditone)).setText("newpw8");
		((EditText) find.findViewById(R.id.findpwedittwo)).setText("newpw8");
		find.findViewById(R.id.next).performClick();
		toast("修改密码成功");
		// Saving the new password closes the screen.
		assertTrue(find.isFinishing());

		logIn("wangfang", "newpw8");
		assertEquals("newpw8", server.getUser("wangfang").getString("password"));
	}

	@Test
	public void unknownUserCannotFindPassword() throws Exception {
		FindPwActivity find = Robolectric.buildActivity(FindPwActivity.class).setup().get();
		((EditText) find.findViewById(R.id.phone)).setText("nobody");
		find.findViewById(R.id.next).performClick();
		// The server's message for an account it does not know.
		toast("用户不存在");
	}
}
