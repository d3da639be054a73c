/*
 * Drives the password change from the settings screen and the two-step phone change from the
 * profile. Each test logs in, then fills forms and clicks, and checks the server's stored user,
 * the app's login info and the toasts. The field settings is set by fillChangePw so a test can
 * later deliver the password screen's result back to it. The server is shared by the whole class.
 */
package com.lorvenix.account;

import static com.lorvenix.account.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.ChangePhoneActivity;
import com.lorvenix.activity.other.ChangePwActivity;
import com.lorvenix.activity.other.ChangephoneNextActivity;
import com.lorvenix.activity.other.SelfInfoActivity;
import com.lorvenix.activity.other.SettingActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password and the phone number of the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest extends ServerTestBase {

	/**
	 * Kept so the test can hand ChangePwActivity's result back to this settings screen afterwards.
	 */
	private SettingActivity settings;

	/** Opens the password change from the settings' row and sends the form. */
	private ChangePwActivity fillChangePw(String old, String one, String two) throws Exception {
		settings = open(SettingActivity.class, intentFor(SettingActivity.class));
		// click waits until the settings row starts the password screen, then that intent opens
		// it.
		ChangePwActivity pw = open(ChangePwActivity.class, click(settings, settings.findViewById(R.id.homepwl)));
		((EditText) pw.findViewById(R.id.currentpw)).setText(old);
		((EditText) pw.findViewById(R.id.changeone)).setText(one);
		((EditText) pw.findViewById(R.id.changetwo)).setText(two);
		pw.findViewById(R.id.changesure).performClick();
		return pw;
	}

	@Test
	public void changedPasswordLogsOutAndWorksAtNextLogin() throws Exception {
		// Uses lisi because the server lives for the whole class. Changing zhangsan's password
		// would break the other tests, which log in as zhangsan with "123456".
		logIn("lisi", "123456");
		ChangePwActivity pw = fillChangePw("123456", "654321", "654321");
		waitFor(() -> pw.isFinishing());
		assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// On success no further screen is started; the screen only finishes with RESULT_OK.
		assertNull(shadowOf(pw).getNextStartedActivity());
		assertEquals(Activity.RESULT_OK, shadowOf(pw).getResultCode());
		// Robolectric does not pass results between activities by itself, so the OK result is
		// handed to settings by hand. Settings then finishes and clears the stored password.
		shadowOf(settings).receiveResult(new Intent(settings, ChangePwActivity.class), Activity.RESULT_OK, null);
		assertTrue(settings.isFinishing());
		assertEquals("", SharedPreferencesHelper.getPasswd(settings));
		// logIn only returns once a screen is started, so this proves the new password is
		// accepted.
		logIn("lisi", "654321");
	}

	@Test
	public void wrongOldPasswordShowsServersMessage() throws Exception {
		logIn("zhangsan", "123456");
		ChangePwActivity pw = fillChangePw("000000", "654321", "654321");
		toast("原密码不正确");
		assertNull(shadowOf(pw).getNextStartedActivity());
	}

	@Test
	public void differentNewPasswordsAreRefused() throws Exception {
		logIn("zhangsan", "123456");
		fillChangePw("123456", "654321", "654329");
		toast("两次输入新密码不匹配！");
	}

	/** Opens the phone check from the profile's phone row. */
	private ChangePhoneActivity openPhoneCheck() throws Exception {
		SelfInfoActivity profile = open(SelfInfoActivity.class, intentFor(SelfInfoActivity.class));
		return open(ChangePhoneActivity.class, click(profile, profile.findViewById(R.id.phonelayout)));
	}

	@Test
	public void changedPhoneIsStored() throws Exception {
		logIn("zhangsan", "123456");
		SelfInfoActivity profile = open(SelfInfoActivity.class, intentFor(SelfInfoActivity.class));
		ChangePhoneActivity check = open(ChangePhoneActivity.class, click(profile, profile.findViewById(R.id.phonelayout)));
		// The masked number keeps the first three and last four digits: 13800000001 becomes
		// 138****0001.
		assertEquals("138****0001", ((TextView) check.findViewById(R.id.phonetip)).getText().toString());
		check.findViewById(R.id.cpgetVCode).performClick();
		toast("发送成功");
		((EditText) check.findViewById(R.id.cpvcode)).setText(server.getLastVcode("13800000001"));
		check.findViewById(R.id.cpnext).performClick();
		// Read right after the click with no waitFor, so the next step must be started by then.
		Intent next = shadowOf(check).getNextStartedActivity();
		assertEquals(ChangephoneNextActivity.class.getName(), next.getComponent().getClassName());

		ChangephoneNextActivity change = open(ChangephoneNextActivity.class, next);
		((EditText) change.findViewById(R.id.newphone)).setText("13900000055");
		// Clears the earlier "发送成功" toast so the toast() call below waits for the new one instead
		// of matching the old one at once.
		ShadowToast.reset();
		change.findViewById(R.id.cpngetVCode).performClick();
		toast("发送成功");
		((EditText) change.findViewById(R.id.cpnvcode)).setText(server.getLastVcode("13900000055"));
		change.findViewById(R.id.newpsure).performClick();
		toast("修改成功");
		assertEquals("13900000055", server.getUser("zhangsan").getString("mobile"));
		assertEquals("13900000055", App.getInstance().getLoginInfo().getMobile());
		// The name is unchanged, so changing the number leaves the user's other fields as they
		// were.
		assertEquals("张三", server.getUser("zhangsan").getString("name"));
		// the profile page shows the new number
		waitFor(() -> "139****0055".equals(((TextView) profile.findViewById(R.id.infophone)).getText().toString()));
	}

	@Test
	public void wrongPhoneCodeIsRefused() throws Exception {
		logIn("zhangsan", "123456");
		ChangePhoneActivity check = openPhoneCheck();
		check.findViewById(R.id.cpgetVCode).performClick();
		toast("发送成功");
		((EditText) check.findViewById(R.id.cpvcode)).setText("x");
		check.findViewById(R.id.cpnext).performClick();
		toast("验证码不正确");
		assertNull(shadowOf(check).getNextStartedActivity());
	}
}
