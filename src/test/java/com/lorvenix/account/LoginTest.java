/*
 * Covers the login screen's outcomes against the class's SchoolServer. These are the main screen
 * with a stored session, the bind-school screen for a user without a school, the server's message
 * for a wrong password, and the local check on an empty password. It also covers the update flow.
 * A second SchoolServer with a newer required version makes login show the update dialog, whose
 * cancel closes the login screen. A download whose target folder is missing is fetched again once
 * the folder exists, then installed.
 */
package com.lorvenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.BindSchoolActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.LoginActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.stub.SchoolServer;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.version.DownloadFile;
import com.lorvenix.view.MyTipsDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

	@Test
	public void rightPasswordOpensMainScreenAndKeepsSession() throws Exception {
		Intent next = logIn("zhangsan", "123456");
		assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
		// The token the app holds must belong on the server to the same user the app recorded as
		// logged in.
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
		// The exact text comes from the server, so a changed server message fails here.
		waitForToast("密码错误");
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edittext)).setText("zhangsan");
		login.findViewById(R.id.login).performClick();
		// Checked with no waiting, so the refusal happens at once on the click, before any
		// request.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A stored password that is null or empty both count as nothing saved.
		assertFalse(SharedPreferencesHelper.getPasswd(login) != null
				&& SharedPreferencesHelper.getPasswd(login).length() > 0);
	}

	@Test
	public void requiredUpdateIsOfferedAndCancelClosesLogin() throws Exception {
		// a second stand-in whose newest version 6.0.0.5 is required from 6.0.0.4 on (the app is 6.0.0.3)
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
				"UTF-8"), Feature.OrderedField);
		seed.getJSONObject("version").put("VersionCode", "6.0.0.5");
		seed.getJSONObject("version").put("EffectiveVersionCode", "6.0.0.4");
		// startOther points the app at the new server; pointBack after the test points it back to
		// the class's server.
		SchoolServer newer = startOther(seed);
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((EditText) login.findViewById(R.id.account_edittext)).setText("zhangsan");
			((EditText) login.findViewById(R.id.password_edittext)).setText("123456");
			login.findViewById(R.id.login).performClick();
			waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof MyTipsDialog);
			View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			assertEquals("最新版本 v6.0.0.5", text(dialog, R.id.content));
			dialog.findViewById(R.id.cancel).performClick();
			// Cancelling a required update closes the login screen instead of letting login go on.
			assertTrue(login.isFinishing());
		} finally {
			// Stops the second server even when an assertion above fails.
			newer.stop();
		}
	}

	@Test
	public void failedDownloadIsFetchedAgainAndInstalled() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// the first download finds no folder to write to, so its file fails the check
		File dir = new File(from.getCacheDir(), "update");
		// BigInteger(1, digest) reads the digest as a positive number, and %032x pads it to 32 hex
		// digits. A digest starting with byte 0x0a would otherwise lose its leading zero and print
		// only 31 digits.
		String md5 = String.format("%032x",
				new BigInteger(1, MessageDigest.getInstance("MD5").digest(server.getFile("logo.png"))));
		// The update folder does not exist yet, so the first write fails the MD5 check.
		DownloadFile download = new DownloadFile(from, md5, dir.getPath());
		download.execute(server.getUrl() + "files/logo.png");
		// get() blocks until the task's background work ends, so the failed first attempt has
		// happened before the folder is made.
		download.get();
		// Returns true only if the folder was missing until now. Creating it lets the second fetch
		// write the file.
		assertTrue(dir.mkdirs());
		Intent install = waitForStarted(from);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent points at etm.apk inside the given folder.
		assertEquals(Uri.fromFile(new File(dir, "etm.apk")), install.getData());
	}
}
