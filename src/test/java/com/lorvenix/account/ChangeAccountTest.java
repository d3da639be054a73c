package com.lorvenix.account;

import static com.lorvenix.account.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.ChangePhoneActivity;
import com.lorvenix.activity.other.ChangePwActivity;
import com.lorvenix.activity.other.ChangephoneNextActivity;
import com.lorvenix.activity.other.LoginActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password and the phone number of the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest extends ServerTestBase {

	private ChangePwActivity fillChangePw(String old, String one, String two) {
		ChangePwActivity pw = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
		((EditText) pw.findViewById(R.id.currentpw)).setText(old);
		((EditText) pw.findViewById(R.id.changeone)).setText(one);
		((EditText) pw.findViewById(R.id.changetwo)).setText(two);
		pw.findViewById(R.id.changesure).performClick();
		return pw;
	}

	@Test
	public void changedPasswordWorksAtNextLogin() throws Exception {
		logIn("lisi", "123456");
		ChangePwActivity pw = fillChangePw("123456", "654321", "654321");
		Intent next = waitForStarted(pw);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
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

	@Test
	public void changedPhoneIsStored() throws Exception {
		logIn("zhangsan", "123456");
		ChangePhoneActivity check = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
		assertEquals("138****0001", ((TextView) check.findViewById(R.id.phonetip)).getText().toString());
		check.findViewById(R.id.cpgetVCode).performClick();
		toast("发送成功");
		((EditText) check.findViewById(R.id.cpvcode)).setText(server.getLastVcode("13800000001"));
		check.findViewById(R.id.cpnext).performClick();
		Intent next = shadowOf(check).getNextStartedActivity();
		assertEquals(ChangephoneNextActivity.class.getName(), next.getComponent().getClassName());

		ChangephoneNextActivity change = Robolectric.buildActivity(ChangephoneNextActivity.class, next).setup().get();
		((EditText) change.findViewById(R.id.newphone)).setText("13900000055");
		change.findViewById(R.id.cpngetVCode).performClick();
		toast("发送成功");
		((EditText) change.findViewById(R.id.cpnvcode)).setText(server.getLastVcode("13900000055"));
		change.findViewById(R.id.newpsure).performClick();
		toast("修改成功");
		assertEquals("13900000055", server.getUser("zhangsan").getString("mobile"));
		assertEquals("13900000055", App.getInstance().getLoginInfo().getMobile());
		assertEquals("张三", server.getUser("zhangsan").getString("name"));
	}

	@Test
	public void wrongPhoneCodeIsRefused() throws Exception {
		logIn("zhangsan", "123456");
		ChangePhoneActivity check = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
		check.findViewById(R.id.cpgetVCode).performClick();
		toast("发送成功");
		((EditText) check.findViewById(R.id.cpvcode)).setText("x");
		check.findViewById(R.id.cpnext).performClick();
		toast("验证码不正确");
		assertNull(shadowOf(check).getNextStartedActivity());
	}
}
