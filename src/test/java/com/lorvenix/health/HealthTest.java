/*
 * Walks the health screens against the test server. The main screen draws one Curve per health
 * type of the school, and a curve opens that type's paged detail screen, where the add screen
 * posts a new record whose time comes from the date-time picker. Results are passed back by hand
 * with receiveResult along the chain from add to detail to main. Each reload is awaited with
 * waitFor, since the views fill in after the calls return. Helpers read the newest health log from
 * the server's snapshot, collect the values on the pager's attached pages, and count list rows
 * without header and footer views.
 */
package com.lorvenix.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.HealthActivity;
import com.lorvenix.activity.other.HealthDetailActivity;
import com.lorvenix.activity.other.HealthDetailAddActivity;
import com.lorvenix.activity.other.HealthDetailMoreActivity;
import com.lorvenix.home.R;
import com.lorvenix.view.Curve;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Health: the charts of the school's health types, a type's pages and history, and a new record
 * added with the date-time picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTest extends ServerTestBase {

	@Test
	public void newRecordShowsInChartsPagesAndHistory() throws Exception {
		logIn("zhangsan", "123456");
		final HealthActivity health = open(HealthActivity.class, intentFor(HealthActivity.class));
		final LinearLayout curves = (LinearLayout) health.findViewById(R.id.health_layout);
		// With two health types the main screen holds two curves, ordered as the titles below
		// show, and the empty view is hidden.
		waitFor(() -> curves.getChildCount() == 2);
		assertEquals("身高", ((Curve) curves.getChildAt(0)).getTitle());
		assertEquals("体重", ((Curve) curves.getChildAt(1)).getTitle());
		assertEquals(View.GONE, health.findViewById(R.id.noneview).getVisibility());

		curves.getChildAt(0).performClick();
		Intent detailIntent = waitForStarted(health);
		final HealthDetailActivity detail = open(HealthDetailActivity.class, detailIntent);
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.hdpage);
		waitFor(() -> pager.getAdapter() != null);
		// The type starts with two records, one per page, and a third page appears after the
		// addition below.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.hdview)).getChildCount());

		detail.findViewById(R.id.right_right_bt).performClick();
		Intent addIntent = waitForStarted(detail);
		HealthDetailAddActivity add = open(HealthDetailAddActivity.class, addIntent);
		assertEquals("cm", ((TextView) add.findViewById(R.id.hdaddtypeunit)).getText().toString());
		// A time must be picked before saving, since the form refuses a record without one.
		pickNow(add);
		((EditText) add.findViewById(R.id.hdaddtype)).setText("104.5");
		add.findViewById(R.id.right_right_bt).performClick();
		waitForToast("添加成功");
		assertTrue(add.isFinishing());
		Intent added = shadowOf(add).getResultIntent();
		// The add screen's result carries the HasAdd flag set to true, which the detail screen
		// acts on below.
		assertTrue(added.getBooleanExtra(HealthActivity.HasAdd, false));

		JSONObject log = lastLog();
		// The server stores the typed value as text under first.
		assertEquals("104.5", log.getString("first"));
		assertEquals("c0000000-0000-0000-0000-000000000001", log.getString("member"));

		// back on the type's screen: a third page with the new value
		shadowOf(detail).receiveResult(addIntent, HealthActivity.AddResult, added);
		// Receiving AddResult with the HasAdd flag makes the detail screen reload, which gives it
		// a third page.
		waitFor(() -> pager.getAdapter().getCount() == 3);
		// Two presses of next move two pages on. ViewPager keeps only pages near the current one
		// as children, so the value is looked for among the attached pages.
		detail.findViewById(R.id.hdnext).performClick();
		detail.findViewById(R.id.hdnext).performClick();
		waitFor(() -> pageValues(pager).contains("104.5"));

		// its history lists all three
		detail.findViewById(R.id.hdmore).performClick();
		Intent moreIntent = waitForStarted(detail);
		HealthDetailMoreActivity more = open(HealthDetailMoreActivity.class, moreIntent);
		final ListView history = ((PullToRefreshListView) more.findViewById(R.id.hdmlist)).getRefreshableView();
		// The history is a PullToRefreshListView whose inner ListView may carry header and footer
		// views, so only data rows are counted; all three records show.
		waitFor(() -> history.getAdapter() != null && countRows(history) == 3);

		// and the charts are drawn anew when the type's screen reports the addition
		final View oldCurve = curves.getChildAt(0);
		// Once the detail screen has finished, its recorded result is handed to the main screen. A
		// different view at position 0 then shows the curves were rebuilt rather than left in
		// place.
		detail.finish();
		shadowOf(health).receiveResult(detailIntent, shadowOf(detail).getResultCode(),
				shadowOf(detail).getResultIntent());
		waitFor(() -> curves.getChildCount() == 2 && curves.getChildAt(0) != oldCurve);
		assertEquals("身高", ((Curve) curves.getChildAt(0)).getTitle());
	}

	/** Drawing a chart again draws the same curve, not one more on top of the old ones. */
	@Test
	public void chartRedrawDrawsOneCurve() throws Exception {
		logIn("zhangsan", "123456");
		HealthActivity health = open(HealthActivity.class, intentFor(HealthActivity.class));
		final LinearLayout curves = (LinearLayout) health.findViewById(R.id.health_layout);
		// Waits both for the two curves and for the first to report getPoint true before drawing.
		waitFor(() -> curves.getChildCount() == 2 && ((Curve) curves.getChildAt(0)).getPoint());
		final Path[] drawn = new Path[1];
		// This Canvas, backed by a 1080 by 540 bitmap, keeps the last Path passed to drawPath
		// instead of drawing it.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 540, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				drawn[0] = path;
			}
		};
		curves.getChildAt(0).draw(canvas);
		// approximate(1f) flattens the path into triples of fraction, x and y within one pixel of
		// error, so the array length grows with the path's segments. A second draw that added to
		// the old path would give a longer array and fail the check.
		int points = drawn[0].approximate(1f).length;
		curves.getChildAt(0).draw(canvas);
		assertEquals(points, drawn[0].approximate(1f).length);
	}

	/** The form refuses a missing time and a non-number; the server refuses another school's type. */
	@Test
	public void recordNeedsTimeNumberAndOwnSchoolsType() throws Exception {
		logIn("zhangsan", "123456");
		Intent intent = intentFor(HealthDetailAddActivity.class);
		// The id is given with a title and unit as the main screen would pass them; per the test's
		// doc comment it is a type of another school.
		intent.putExtra(HealthActivity.HEALTHGUID, "f4000000-0000-0000-0000-000000000003");
		intent.putExtra(HealthActivity.HEALTHTITLE, "体温");
		intent.putExtra(HealthActivity.HEALTHUNIT, "℃");
		HealthDetailAddActivity add = open(HealthDetailAddActivity.class, intent);
		// Counted before any attempt, so the last check shows that nothing was stored.
		int before = server.snapshot().getJSONArray("healthLogs").size();

		((EditText) add.findViewById(R.id.hdaddtype)).setText("18");
		add.findViewById(R.id.right_right_bt).performClick();
		// The value is a number here, yet the form stops at the missing time, so the time check
		// comes first.
		assertEquals("添加时间", ShadowToast.getTextOfLatestToast());

		pickNow(add);
		((EditText) add.findViewById(R.id.hdaddtype)).setText("abc");
		add.findViewById(R.id.right_right_bt).performClick();
		assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());

		// Reset so waitForToast below waits for the server's refusal and not for the earlier form
		// toast.
		ShadowToast.reset();
		((EditText) add.findViewById(R.id.hdaddtype)).setText("36.5");
		add.findViewById(R.id.right_right_bt).performClick();
		waitForToast("健康指标不存在");
		// The server's refusal leaves the form open and adds no health log.
		assertFalse(add.isFinishing());
		assertEquals(before, server.snapshot().getJSONArray("healthLogs").size());
	}

	/** Opens the date-time picker from the time row and confirms the time it starts at (now). */
	private static void pickNow(final HealthDetailAddActivity add) throws Exception {
		add.findViewById(R.id.hdaddtimelayout).performClick();
		// The picker is a DialogFragment tagged TimePickerDialog. It is waited for because it may
		// not be attached at once after the click.
		waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("TimePickerDialog") != null);
		Dialog dialog = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("TimePickerDialog"))
				.getDialog();
		List<View> sure = new ArrayList<View>();
		// The confirm button is found by its visible text among the dialog window's views.
		dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) sure, "确定",
				View.FIND_VIEWS_WITH_TEXT);
		sure.get(0).performClick();
		String time = ((TextView) add.findViewById(R.id.hdaddtime)).getText().toString();
		// The time row then shows a four-digit year, a two-digit month and day, and hours and
		// minutes; the failure message is the text itself.
		assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
	}

	private static JSONObject lastLog() {
		// The last entry in the snapshot's healthLogs array is taken as the newest record.
		List<JSONObject> logs = server.snapshot().getJSONArray("healthLogs").toJavaList(JSONObject.class);
		return logs.get(logs.size() - 1);
	}

	private static List<String> pageValues(ViewGroup pager) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages without an hdpagenum view are skipped, and only pages the ViewPager currently
			// holds as children are seen.
			TextView num = (TextView) pager.getChildAt(i).findViewById(R.id.hdpagenum);
			if (num != null) {
				values.add(num.getText().toString());
			}
		}
		return values;
	}

	private static int countRows(ListView list) {
		// For example, an adapter count of 5 with one header and one footer gives 3 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
