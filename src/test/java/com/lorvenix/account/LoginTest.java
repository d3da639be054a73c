package com.lorvenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.BindSchoolActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.LoginActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

	@Test
	public void rightPasswordOpensMainScreenAndKeepsSession() throws Exception {
		Intent next = logIn("zhangsan", "123456");
		assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.getTokenUser(App.getInstance().getAccessToken()),
				App.getInstance().getLoginInfo().getUserGuid());
		assertEquals("zhangsan", SharedPreferencesHelper.getLoginAccount(App.getInstance()).get(0));
	}

	@Test
	public void userWithoutSchoolIsSentToBindSchool() throws Exception {
		Intent next = logIn("lisi", "123456");
		assertEquals(BindSchoolActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edittext)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password_edittext)).setText("wrong1");
		login.findViewById(R.id.login).performClick();
		waitForToast("密码错误");
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edittext)).setText("zhangsan");
		login.findViewById(R.id.login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(SharedPreferencesHelper.getPasswd(login) != null
				&& SharedPreferencesHelper.getPasswd(login).length() > 0);
	}
}
