/*
 * Checks the early-education booking flow against the test server. It covers the timetable's day
 * tabs, the teacher popup and the name search as filters on one day's lessons, and a booking
 * confirmed through the course page's popup. It then opens the booking record, which leads back to
 * the booked course. The second case starts another server whose seed shows eight days and opens a
 * second timetable. It then draws the first timetable's schedule, which must not fail. applyText
 * reads a row's booking label by building that row's view from the adapter.
 */
package com.lorvenix.schoolb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.ApplyCourseActivity;
import com.lorvenix.activity.school.ApplyCourseListActivity;
import com.lorvenix.activity.school.LessonListActivity;
import com.lorvenix.home.R;
import com.lorvenix.stub.SchoolServer;
import com.lorvenix.view.NewsHorizontalListView.NewsTitleHorizontalScrollView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Booking lessons at an early-education school: the days, the teacher and name filters, a
 * booking through the course's page, and the booking record.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonBookingTest extends ServerTestBase {

	/**
	 * Id of the music course on the first day shown, as stored in the new booking.
	 */
	private static final String MUSIC_TOMORROW = "72100000-0000-0000-0000-000000000001";
	/**
	 * Member id that is stored with the new booking.
	 */
	private static final String MEMBER = "c7000000-0000-0000-0000-000000000001";

	@Test
	public void bookedCourseShowsInListAndRecord() throws Exception {
		logIn("zhaoliu", "123456");
		final LessonListActivity lessons = open(LessonListActivity.class,
				intentFor(LessonListActivity.class));
		final ListView list = (ListView) lessons.findViewById(R.id.listview);
		// the first day shown is tomorrow (the school books one day ahead), for seven days
		waitFor(() -> list.getAdapter().getCount() == 2);
		NewsTitleHorizontalScrollView days = (NewsTitleHorizontalScrollView) lessons.findViewById(R.id.scrollview);
		ViewGroup tabs = (ViewGroup) days.getChildAt(0);
		// The seven day tabs are the children of the strip's first child.
		assertEquals(7, tabs.getChildCount());

		// the day after tomorrow holds the course the child has booked already
		tabs.getChildAt(1).performClick();
		// That day has one course, and it is already booked.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("已预约", applyText(list, 0));
		// Back to the first day before the filters are tried.
		tabs.getChildAt(0).performClick();

		lessons.findViewById(R.id.teacher).performClick();
		PopupWindow teachers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView names = (ListView) teachers.getContentView().findViewById(R.id.listview);
		assertEquals(3, names.getAdapter().getCount());
		// Position 2 picks one teacher and narrows the day to one course. Position 0 is picked
		// again below, before the name search.
		names.performItemClick(null, 2, 0);
		assertEquals("吴老师", ((TextView) lessons.findViewById(R.id.teacher)).getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		lessons.findViewById(R.id.teacher).performClick();
		names.performItemClick(null, 0, 0);
		((EditText) lessons.findViewById(R.id.edit_search)).setText("音乐");
		// The name search leaves one course, one that is not booked yet.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("预  约", applyText(list, 0));

		// The row's info area, not the row itself, opens the course page.
		list.getAdapter().getView(0, null, list).findViewById(R.id.info_layout).performClick();
		Intent intent = waitForStarted(lessons);
		final ApplyCourseActivity apply = open(ApplyCourseActivity.class, intent);
		assertEquals("可预约该课程", ((TextView) apply.findViewById(R.id.state)).getText().toString());
		assertEquals("亲子音乐", ((TextView) apply.findViewById(R.id.course_name)).getText().toString());
		apply.findViewById(R.id.reply).performClick();
		// The confirm popup is the latest popup shown.
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		confirm.getContentView().findViewById(R.id.sure).performClick();
		waitFor(apply::isFinishing);
		waitForToast("预约成功");

		JSONArray booked = server.snapshot().getJSONArray("memberCourses");
		// The new booking is last in the array.
		JSONObject last = booked.getJSONObject(booked.size() - 1);
		assertEquals(MUSIC_TOMORROW, last.getString("course"));
		assertEquals(MEMBER, last.getString("member"));
		// the booking broadcast marks the course in the list
		waitFor(() -> "已预约".equals(applyText(list, 0)));

		lessons.findViewById(R.id.right_right_bt).performClick();
		Intent recordIntent = waitForStarted(lessons);
		ApplyCourseListActivity record = open(ApplyCourseListActivity.class, recordIntent);
		ListView rows = ((PullToRefreshListView) record.findViewById(R.id.collist)).getRefreshableView();
		// Two rows: the course that was already booked and the new one.
		assertEquals(2, count(rows));
		assertEquals(View.GONE, record.findViewById(R.id.noneview).getVisibility());

		// the booked course's page no longer offers booking
		rows.performItemClick(null, 1, 0);
		// The row tapped above at position 1 is the first data row behind the header.
		ApplyCourseActivity again = open(ApplyCourseActivity.class, waitForStarted(record));
		assertEquals("已成功预约该课程", ((TextView) again.findViewById(R.id.state)).getText().toString());
		assertTrue(again.findViewById(R.id.reply).getVisibility() == View.GONE);
	}

	/** A second timetable of more days leaves the first one drawable. */
	@Test
	public void secondTimetableWithMoreDaysLeavesTheFirstDrawable() throws Exception {
		logIn("zhaoliu", "123456");
		LessonListActivity first = open(LessonListActivity.class, intentFor(LessonListActivity.class));
		// The day tabs are the children of the strip's first child.
		final ViewGroup firstDays = (ViewGroup) ((ViewGroup) first.findViewById(R.id.scrollview)).getChildAt(0);
		waitFor(() -> firstDays.getChildCount() == 7);

		JSONObject seed = server.snapshot();
		// The current state, with the first course setting raised to eight shown days, seeds the
		// other server.
		seed.getJSONArray("courseSettings").getJSONObject(0).put("showCourseDays", 8);
		SchoolServer other = startOther(seed);
		try {
			// Logged in again after the other server starts, so the second timetable can load its
			// eight days.
			logIn("zhaoliu", "123456");
			LessonListActivity second = open(LessonListActivity.class, intentFor(LessonListActivity.class));
			final ViewGroup days = (ViewGroup) ((ViewGroup) second.findViewById(R.id.scrollview)).getChildAt(0);
			waitFor(() -> days.getChildCount() == 8);
		} finally {
			// The other server is stopped even when the wait fails.
			other.stop();
		}
		// Drawing into a full-size bitmap must not throw once the second timetable has widened to
		// eight days; the case has no other check.
		first.findViewById(R.id.schedule).draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
	}

	private static String applyText(ListView list, int row) {
		// Builds the row's view fresh from the adapter, so the label reflects the current data
		// without a layout pass.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.apply)).getText().toString();
	}
}
