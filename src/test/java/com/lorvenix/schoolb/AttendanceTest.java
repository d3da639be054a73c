/*
 * Checks the attendance screen opened from the School tab's tile. For zhangsan, a kindergarten
 * account, today is empty; the date picker sets 2015-11-02, which shows two records and a month
 * count of two days, and the next button moves one day on. For zhaoliu, an early-education
 * account, the last button shows yesterday's one signed course, and a failed load clears the rows
 * and shows a retry tip. It extends ServerTestBase directly, so it does not get
 * SchoolTabTestBase's restart from the seed before each test.
 */
package com.lorvenix.schoolb;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.school.AttendanceActivity;
import com.lorvenix.home.R;
import com.lorvenix.view.pickerview.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Attendance: a kindergarten's check-in records of the day picked in the date picker, and an
 * early-education school's signed courses of the day before.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends ServerTestBase {

	/** Opens the records from the School tab's tile. */
	private AttendanceActivity open(String account) throws Exception {
		FunctionActivity main = openMain(account);
		return open(AttendanceActivity.class, click(main, page(main, SCHOOL).findViewById(R.id.fun_attendance)));
	}

	@Test
	public void dayPickedShowsItsRecordsAndMonthCount() throws Exception {
		final AttendanceActivity attendance = open("zhangsan");
		final TextView tip = (TextView) attendance.findViewById(R.id.tip);
		// There are no seed records for today, so the screen first shows this tip.
		waitFor(() -> "今天暂无签到记录".equals(tip.getText().toString()));

		attendance.findViewById(R.id.right_right_bt).performClick();
		// The picker is a dialog fragment added through the fragment manager, so the test waits
		// for it by its tag before reading its dialog.
		waitFor(() -> attendance.getSupportFragmentManager().findFragmentByTag("TimePickerDialog") != null);
		Dialog dialog = ((DialogFragment) attendance.getSupportFragmentManager()
				.findFragmentByTag("TimePickerDialog")).getDialog();
		List<WheelView> wheels = new ArrayList<WheelView>();
		// The wheels are collected in view tree order: year, month, day. Setting 2015, 11 and 2
		// gives 2015-11-02, so the month wheel holds the month number as shown, 11 for November.
		collectWheels(dialog.getWindow().getDecorView(), wheels);
		wheels.get(0).setCurrentValue(2015);
		wheels.get(1).setCurrentValue(11);
		wheels.get(2).setCurrentValue(2);
		ArrayList<View> sure = new ArrayList<View>();
		// The confirm button is found by its 确定 text.
		dialog.getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
		sure.get(0).performClick();

		final ViewGroup rows = (ViewGroup) attendance.findViewById(R.id.attenlist);
		waitFor(() -> rows.getChildCount() == 2);
		assertEquals("2015-11-02", ((TextView) attendance.findViewById(R.id.timetx)).getText().toString());
		assertEquals(View.GONE, tip.getVisibility());
		// Two days in November have records in the seed, 11-02 and 11-03, so the count is 2天 on
		// either day.
		assertEquals("2天", ((TextView) attendance.findViewById(R.id.totalday)).getText().toString());

		// the next day has one record of the same month
		attendance.findViewById(R.id.next).performClick();
		waitFor(() -> rows.getChildCount() == 1);
		assertEquals("2015-11-03", ((TextView) attendance.findViewById(R.id.timetx)).getText().toString());
	}

	@Test
	public void earlyEducationShowsSignedCoursesOfTheDay() throws Exception {
		final AttendanceActivity attendance = open("zhaoliu");
		final TextView tip = (TextView) attendance.findViewById(R.id.tip);
		waitFor(() -> "今天暂无签到记录".equals(tip.getText().toString()));
		attendance.findViewById(R.id.last).performClick();
		final ViewGroup rows = (ViewGroup) attendance.findViewById(R.id.attenlist);
		waitFor(() -> rows.getChildCount() == 1);
		// The expected date is built from the device clock, because the screen starts on today.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
				((TextView) attendance.findViewById(R.id.timetx)).getText().toString());
		// An early-education account counts times (次) instead of days.
		assertEquals("1次", ((TextView) attendance.findViewById(R.id.totalday)).getText().toString());
	}

	@Test
	public void dayThatFailsToLoadShowsNoRecordsOfTheDayBefore() throws Exception {
		final AttendanceActivity attendance = open("zhaoliu");
		final TextView tip = (TextView) attendance.findViewById(R.id.tip);
		waitFor(() -> "今天暂无签到记录".equals(tip.getText().toString()));
		attendance.findViewById(R.id.last).performClick();
		final ViewGroup rows = (ViewGroup) attendance.findViewById(R.id.attenlist);
		waitFor(() -> rows.getChildCount() == 1);

		// the day before that is asked for while the server can't be reached
		pointAt(NO_SERVER);
		attendance.findViewById(R.id.last).performClick();
		// On failure the tip turns into a prompt to tap and load again.
		waitFor(() -> "点击重新获取".equals(tip.getText().toString()));
		// The previous day's row is cleared, not left showing under the new date.
		assertEquals(0, rows.getChildCount());
	}

	/**
	 * Adds every WheelView under v, depth first and in child order; it does not search inside a
	 * WheelView's own children.
	 */
	private static void collectWheels(View v, List<WheelView> out) {
		if (v instanceof WheelView) {
			out.add((WheelView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectWheels(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
