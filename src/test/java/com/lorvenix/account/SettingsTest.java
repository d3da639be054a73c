/*
 * Exercises the settings and about screens against the test server after logging in. Cache
 * clearing is checked through the size label and the file on disk. Log-out is checked through
 * which screens finish and the stored password. The about screen is checked through its version
 * label, the update-check toast and the feedback record the server keeps.
 */
package com.lorvenix.account;

import static com.lorvenix.account.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.AbortUsActivity;
import com.lorvenix.activity.other.EditMessageActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.LoginActivity;
import com.lorvenix.activity.other.SettingActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.SharedPreferencesHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings (clearing the cache, logging out) and the about screen (version, feedback).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

	@Test
	public void clearingCacheEmptiesIt() throws Exception {
		logIn("zhangsan", "123456");
		// A 4096-byte file in the app's cache directory is written before the settings screen is
		// built, so the size label it shows is not zero.
		File cached = new File(App.getInstance().getCacheDir(), "old.jpg");
		Files.write(cached.toPath(), new byte[4096]);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView size = (TextView) settings.findViewById(R.id.cleannum);
		// Before clearing, the label must not read 0.0kb; after clearing it reads 0kb, which is a
		// different format.
		assertFalse("0.0kb".equals(size.getText().toString()));
		settings.findViewById(R.id.homecleanl).performClick();
		assertEquals("0kb", size.getText().toString());
		toast("清理缓存成功");
		assertFalse(cached.exists());
	}

	@Test
	public void logOutReturnsToLoginScreen() throws Exception {
		// Logs in through the login screen itself rather than the helper, so this LoginActivity
		// instance exists and can be checked as still open after log-out.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edittext)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password_edittext)).setText("123456");
		login.findViewById(R.id.login).performClick();
		Intent main = waitForStarted(login);
		FunctionActivity function = open(FunctionActivity.class, main);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.selfexit).performClick();
		// Log-out finishes the main screen and the settings screen but leaves the login screen
		// running, and the saved password becomes an empty string.
		waitFor(() -> function.isFinishing());
		assertTrue(settings.isFinishing());
		assertFalse(login.isFinishing());
		assertEquals("", SharedPreferencesHelper.getPasswd(login));
	}

	@Test
	public void aboutShowsVersionAndChecksServer() throws Exception {
		logIn("zhangsan", "123456");
		AbortUsActivity about = Robolectric.buildActivity(AbortUsActivity.class).setup().get();
		assertEquals("v6.0.0.3", ((TextView) about.findViewById(R.id.verson)).getText().toString());
		about.findViewById(R.id.checknew).performClick();
		toast("已是最新版本");
	}

	@Test
	public void feedbackReachesServer() throws Exception {
		logIn("zhangsan", "123456");
		AbortUsActivity about = Robolectric.buildActivity(AbortUsActivity.class).setup().get();
		about.findViewById(R.id.aboutetm).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		EditMessageActivity edit = open(EditMessageActivity.class, next);
		// Sending an empty message only shows a toast and leaves the screen open, so the second
		// send goes from the same screen, which then finishes.
		edit.findViewById(R.id.sent).performClick();
		toast("请输入您的意见");
		((EditText) edit.findViewById(R.id.editmessage)).setText("希望增加夜间模式");
		edit.findViewById(R.id.sent).performClick();
		toast("感谢您的反馈");
		assertTrue(edit.isFinishing());
		// The server records the feedback text together with the guid of the logged-in user who
		// sent it.
		assertEquals("希望增加夜间模式", server.getFeedbacks().get(0).getString("text"));
		assertEquals(App.getInstance().getLoginInfo().getUserGuid(), server.getFeedbacks().get(0).getString("user"));
	}
}
