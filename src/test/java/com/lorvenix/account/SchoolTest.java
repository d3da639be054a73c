/*
 * Drives the school-binding screens through Robolectric against the test server. A code is either
 * typed or decoded from a scanned QR payload, and either way it leads to the bind info screen.
 * There the first listed child is picked and confirmed, and the test then checks the server's
 * binding records and App's login state. The capture screen's result is passed back to the bind
 * screen by hand with receiveResult. Switching schools is checked in App's current school and in
 * the value the server stores for the user.
 */
package com.lorvenix.account;

import static com.lorvenix.account.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.BindSchoolActivity;
import com.lorvenix.activity.other.BindSchoolInfoActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.SchoollistActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.mining.app.zxing.view.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a school by its typed or scanned code, and switching between the bound schools.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest extends ServerTestBase {

	/** Picks the first child offered on the bind info screen and confirms. */
	private BindSchoolInfoActivity confirmFirst(Intent info, String child) {
		BindSchoolInfoActivity confirm = open(BindSchoolInfoActivity.class, info);
		ListView list = (ListView) confirm.findViewById(R.id.listview);
		// Row 0 is built straight from the adapter rather than taken from the laid-out list. A
		// click on this detached row reaches the app only through a listener set on the row view
		// itself, not through the ListView's item click listener.
		View row = list.getAdapter().getView(0, null, list);
		// An empty expected name, as bindByTypedCode passes, checks the row offered for binding
		// without a child.
		assertEquals(child, ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		row.performClick();
		// The confirm button is pressed only after the row click has made the selection.
		confirm.findViewById(R.id.right_right_text_bt).performClick();
		return confirm;
	}

	/** Binds the logged-in user to the school without a child, as typed on the bind screen. */
	private BindSchoolInfoActivity bindByTypedCode(String code) throws Exception {
		// Built with setup() and no Intent, so the screen starts with empty fields.
		BindSchoolActivity bind = Robolectric.buildActivity(BindSchoolActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.schoolId)).setText(code);
		bind.findViewById(R.id.bindsure).performClick();
		// The launch is awaited rather than read at once, because the info screen is started only
		// after the code is checked; an unknown code starts nothing.
		Intent info = waitForStarted(bind);
		assertEquals(BindSchoolInfoActivity.class.getName(), info.getComponent().getClassName());
		final BindSchoolInfoActivity confirm = confirmFirst(info, "");
		// Waiting until the info screen is finishing makes sure the confirm has completed before
		// callers read its result code, the toast or the server.
		waitFor(() -> confirm.isFinishing());
		return confirm;
	}

	@Test
	public void typedCodeAddsSchoolToUsersList() throws Exception {
		logIn("zhangsan", "123456");
		// The user already has one school at login, so binding a second gives two entries on the
		// server and in App, and the new school becomes current.
		BindSchoolInfoActivity confirm = bindByTypedCode("100002");
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		String user = App.getInstance().getLoginInfo().getUserGuid();
		assertEquals(2, server.getBindings(user).size());
		assertEquals(2, App.getInstance().getSchoolList().size());
		assertEquals("彩虹早教中心", App.getInstance().getLoginInfo().getCurrentSchoolName());
	}

	@Test
	public void scannedCodeBindsTheChild() throws Exception {
		Intent start = logIn("lisi", "123456");
		BindSchoolActivity bind = open(BindSchoolActivity.class, start);
		bind.findViewById(R.id.right_right_bt).performClick();
		Intent scan = shadowOf(bind).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		MipcaActivityCapture capture = open(MipcaActivityCapture.class, scan);
		// The payload is Base64 text of comma-separated Key=Value parts. The bind screen fills the
		// school code field from ShortCode and the phone field from Mobile.
		String qr = Base64.encodeToString("ShortCode=100002,Mobile=13800000002".getBytes(), Base64.DEFAULT);
		((EditText) capture.findViewById(android.R.id.edit)).setText(qr);
		// Text set in the capture screen's standard edit field and sent with button1 is what that
		// screen returns as its result.
		capture.findViewById(android.R.id.button1).performClick();
		// Robolectric records the capture screen's result but does not deliver it, so it is handed
		// to the bind screen here.
		shadowOf(bind).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("100002", ((EditText) bind.findViewById(R.id.schoolId)).getText().toString());
		assertEquals("13800000002", ((EditText) bind.findViewById(R.id.phone)).getText().toString());

		// Binding with a phone needs a verification code: one is requested here, and the code the
		// server last issued for that number is typed in below.
		bind.findViewById(R.id.getcode).performClick();
		toast("发送成功");
		((EditText) bind.findViewById(R.id.code)).setText(server.getLastVcode("13800000002"));
		bind.findViewById(R.id.bindsure).performClick();
		Intent info = waitForStarted(bind);
		BindSchoolInfoActivity confirm = confirmFirst(info, "李乐乐");
		// With a child chosen, confirming goes on to the main function screen, instead of only
		// finishing as in the typed-code path.
		Intent next = waitForStarted(confirm);
		assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
		String user = App.getInstance().getLoginInfo().getUserGuid();
		// The new binding's member field holds the chosen child's id, and App's member name
		// changes to match.
		assertEquals("c0000000-0000-0000-0000-000000000003", server.getBindings(user).get(0).getString("member"));
		assertEquals("李乐乐", App.getInstance().getLoginInfo().getMemberName());
	}

	@Test
	public void scannedCodeWithShortPartsIsRefused() throws Exception {
		BindSchoolActivity bind = open(BindSchoolActivity.class, logIn("lisi", "123456"));
		bind.findViewById(R.id.right_right_bt).performClick();
		Intent scan = shadowOf(bind).getNextStartedActivity();
		MipcaActivityCapture capture = open(MipcaActivityCapture.class, scan);
		((EditText) capture.findViewById(android.R.id.edit))
				.setText(Base64.encodeToString("100002,13800000002".getBytes(), Base64.DEFAULT));
		capture.findViewById(android.R.id.button1).performClick();
		shadowOf(bind).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		// Without Key=Value parts the payload cannot be read, so the bind screen shows an error
		// toast and leaves the school code field empty.
		assertEquals("无法解析所扫描的二维码", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) bind.findViewById(R.id.schoolId)).getText().toString());
	}

	@Test
	public void unknownOrEmptyCodeIsRefused() throws Exception {
		logIn("zhangsan", "123456");
		BindSchoolActivity bind = Robolectric.buildActivity(BindSchoolActivity.class).setup().get();
		// The first press has the field empty and the second has a code the server does not know.
		// Both only show a toast, and neither starts the info screen.
		bind.findViewById(R.id.bindsure).performClick();
		toast("学校代码不能为空");
		((EditText) bind.findViewById(R.id.schoolId)).setText("999999");
		bind.findViewById(R.id.bindsure).performClick();
		toast("学校代码不存在");
		assertNull(shadowOf(bind).getNextStartedActivity());
	}

	@Test
	public void switchingSchoolChangesCurrentSchool() throws Exception {
		logIn("wangfang", "123456");
		bindByTypedCode("100002");
		assertEquals("彩虹早教中心", App.getInstance().getLoginInfo().getCurrentSchoolName());

		final SchoollistActivity schools = Robolectric.buildActivity(SchoollistActivity.class).setup().get();
		ListView list = (ListView) schools.findViewById(R.id.slist);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		// The test does not assume the adapter's order: it checks row 0's name and uses index 0 if
		// it matches, otherwise 1.
		int sunny = "阳光幼儿园".equals(((TextView) adapter.getView(0, null, list).findViewById(R.id.sname))
				.getText().toString()) ? 0 : 1;
		// performItemClick calls the list's item click listener with the row view, and with both
		// the position and the id set to the index found.
		list.performItemClick(adapter.getView(sunny, null, list), sunny, sunny);
		toast("切换成功");
		// The list screen finishes once the switch is done; waiting for that keeps the reads below
		// from running before the switch.
		waitFor(() -> schools.isFinishing());
		assertEquals("阳光幼儿园", App.getInstance().getLoginInfo().getCurrentSchoolName());
		assertEquals("b0000000-0000-0000-0000-000000000001", App.getInstance().getLoginInfo().getCurrentSchool());
		// The server's stored current value is a different id from the school id checked just
		// above.
		assertEquals("d0000000-0000-0000-0000-000000000002", server.getUser("wangfang").getString("current"));
	}
}
