/*
 * Tests the safe pick-up screens against the test server. openSafePick logs in and waits for the
 * watch list before each flow. Choosing a watch loads its position and today's track. Adding a
 * watch walks a chain of screens: type list, code entry filled from a scan, then the settings
 * form. Their results are handed back one by one with receiveResult so each screen closes in turn,
 * and find searches a view tree to reach the scan screen's input and button by class.
 */
package com.lorvenix.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.SafePickAddItemActivity;
import com.lorvenix.activity.school.SafePickAddListActivity;
import com.lorvenix.activity.school.SafePickSettingActivity;
import com.lorvenix.activity.school.SafeyPickActivity;
import com.lorvenix.home.R;
import com.mining.app.zxing.view.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Safe pick-up: the user's watches with the chosen one's position and today's track; a watch added
 * by its scanned code, its phone numbers saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SafePickTest extends ServerTestBase {

	@Test
	public void choosingAWatchShowsItsPositionAndTrack() throws Exception {
		SafeyPickActivity safe = openSafePick();
		// With no watch chosen, the setting button only shows a toast and starts nothing.
		safe.findViewById(R.id.safe_setting).performClick();
		assertEquals("请先选择手表", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(safe).getNextStartedActivity());

		ListView watches = (ListView) safe.findViewById(R.id.safe_watch_list);
		// Each list item is the watch's name and number joined by two spaces.
		assertEquals("小明的手表  13900000001", watches.getAdapter().getItem(0));
		// The row view passed is null, so the screen's item click listener must work from the
		// position alone.
		watches.performItemClick(null, 0, 0);
		final TextView location = (TextView) safe.findViewById(R.id.safe_location);
		final TextView trace = (TextView) safe.findViewById(R.id.safe_trace);
		// Both labels fill in after the choice, so the wait covers both before their text is
		// checked.
		waitFor(() -> location.getText().length() > 0 && trace.getText().length() > 0);
		assertTrue(location.getText().toString(), location.getText().toString().contains("阳光幼儿园门口"));
		assertTrue(location.getText().toString(), location.getText().toString().contains("39.91, 116.4"));
		// The track is a heading line followed by one latitude, longitude pair per line, the last
		// being the current position shown above.
		assertEquals("今日轨迹：\n39.9087, 116.3975\n39.91, 116.4", trace.getText().toString());
	}

	@Test
	public void addedWatchKeepsItsPhoneNumbers() throws Exception {
		SafeyPickActivity safe = openSafePick();
		safe.findViewById(R.id.right_right_text_bt).performClick();
		Intent listIntent = waitForStarted(safe);
		SafePickAddListActivity list = open(SafePickAddListActivity.class, listIntent);
		list.findViewById(R.id.watch_520type).performClick();
		Intent itemIntent = waitForStarted(list);
		SafePickAddItemActivity item = open(SafePickAddItemActivity.class, itemIntent);

		// the code comes from the scanner
		item.findViewById(R.id.decode).performClick();
		Intent scanIntent = waitForStarted(item);
		MipcaActivityCapture scan = open(MipcaActivityCapture.class, scanIntent);
		// The scan screen's input and button are taken as the first EditText and the first Button
		// in its view tree.
		find(scan.getWindow().getDecorView(), EditText.class).setText("W5200002");
		find(scan.getWindow().getDecorView(), Button.class).performClick();
		shadowOf(item).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		assertEquals("W5200002", ((EditText) item.findViewById(R.id.code)).getText().toString());

		// The server accepts the code, shows the toast, and the settings screen is then started
		// for the new watch.
		item.findViewById(R.id.next).performClick();
		waitForToast("添加成功");
		Intent settingIntent = waitForStarted(item);
		SafePickSettingActivity setting = open(SafePickSettingActivity.class, settingIntent);
		((EditText) setting.findViewById(R.id.watch_name)).setText("小红的手表");
		((EditText) setting.findViewById(R.id.watch_number)).setText("13900000002");
		((EditText) setting.findViewById(R.id.dad_number)).setText("13800000001");
		((EditText) setting.findViewById(R.id.mom_number)).setText("13800000005");
		((EditText) setting.findViewById(R.id.sos_number)).setText("110");
		// Clears the earlier toast before the save, so the wait below sees only the one the save
		// produces.
		ShadowToast.reset();
		setting.findViewById(R.id.sure).performClick();
		waitForToast("设置成功");
		assertTrue(setting.isFinishing());

		// each screen of the chain closes and the list shows the new watch
		shadowOf(item).receiveResult(settingIntent, shadowOf(setting).getResultCode(),
				shadowOf(setting).getResultIntent());
		// Each screen finishes on receiving the result of the one it started, so results go back
		// from setting to item to list to the safe screen in that order.
		assertTrue(item.isFinishing());
		shadowOf(list).receiveResult(itemIntent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		assertTrue(list.isFinishing());
		shadowOf(safe).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		final ListView watches = (ListView) safe.findViewById(R.id.safe_watch_list);
		waitFor(() -> watches.getAdapter().getCount() == 2);
		// The new watch is the second item, shown with the name and number saved above.
		assertEquals("小红的手表  13900000002", watches.getAdapter().getItem(1));

		// its numbers read back in its setting screen
		watches.performItemClick(null, 1, 1);
		final TextView location = (TextView) safe.findViewById(R.id.safe_location);
		waitFor(() -> location.getText().length() > 0);
		safe.findViewById(R.id.safe_setting).performClick();
		Intent again = waitForStarted(safe);
		// The setting screen is opened with the chosen watch's id in the WATCHID extra.
		assertEquals("f6000000-0000-0000-0000-000000000002", again.getStringExtra(SafePickSettingActivity.WATCHID));
		final SafePickSettingActivity read = open(SafePickSettingActivity.class, again);
		final EditText sos = (EditText) read.findViewById(R.id.sos_number);
		// The form fills in after the screen starts, so the wait is on one field before all of
		// them are read.
		waitFor(() -> sos.getText().length() > 0);
		assertEquals("110", sos.getText().toString());
		assertEquals("13800000005", ((EditText) read.findViewById(R.id.mom_number)).getText().toString());
		assertEquals("13800000001", ((EditText) read.findViewById(R.id.dad_number)).getText().toString());
		assertEquals("13900000002", ((EditText) read.findViewById(R.id.watch_number)).getText().toString());
		assertEquals("小红的手表", ((EditText) read.findViewById(R.id.watch_name)).getText().toString());

		// Index 1 in the server's watches array holds the name saved above.
		JSONObject watch = server.snapshot().getJSONArray("watches").getJSONObject(1);
		assertEquals("小红的手表", watch.getString("name"));
	}

	@Test
	public void unknownCodeAndEmptyNameAreRefused() throws Exception {
		logIn("zhangsan", "123456");
		SafePickAddItemActivity item = open(SafePickAddItemActivity.class,
				intentFor(SafePickAddItemActivity.class));
		// An empty code is refused by the form with a toast. An unknown code is refused after the
		// server's reply and starts nothing.
		item.findViewById(R.id.next).performClick();
		assertEquals("请输入手表编码", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		((EditText) item.findViewById(R.id.code)).setText("W5209999");
		item.findViewById(R.id.next).performClick();
		waitForToast("手表编码不存在");
		assertNull(shadowOf(item).getNextStartedActivity());

		Intent intent = intentFor(SafePickSettingActivity.class);
		intent.putExtra(SafePickSettingActivity.WATCHID, "f6000000-0000-0000-0000-000000000001");
		final SafePickSettingActivity setting = open(SafePickSettingActivity.class, intent);
		final EditText name = (EditText) setting.findViewById(R.id.watch_name);
		// The stored name is loaded first and then cleared, so the refusal is for an empty name
		// and not for a form that has not loaded yet.
		waitFor(() -> name.getText().length() > 0);
		name.setText("");
		setting.findViewById(R.id.sure).performClick();
		assertEquals("请设置手表名称", ShadowToast.getTextOfLatestToast());
		// The server still holds the old name, so nothing was saved.
		assertEquals("小明的手表", server.snapshot().getJSONArray("watches").getJSONObject(0).getString("name"));
	}

	/** Logs in and opens the safe pick-up screen as the school tab does, with its watch list read. */
	private static SafeyPickActivity openSafePick() throws Exception {
		logIn("zhangsan", "123456");
		SafeyPickActivity safe = open(SafeyPickActivity.class, intentFor(SafeyPickActivity.class));
		final ListView watches = (ListView) safe.findViewById(R.id.safe_watch_list);
		waitFor(() -> watches.getAdapter().getCount() > 0);
		return safe;
	}

	/** The first view of the class in the tree. */
	private static <T extends View> T find(View root, Class<T> type) {
		// The root itself counts, so a matching root is returned without searching its children.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		// Searches depth first, so a child's whole subtree is searched before the next sibling; it
		// returns null when no view matches.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
