/*
 * Exercises the two leave flows against the test server. For the early-education parent, the
 * course list leads to a course page that requires a reason. After the leave, the course must move
 * from one status tab to the other. For the kindergarten parent, the leave page checks the reason
 * and a three-day limit, then submits. The intent it starts is built as the record screen, whose
 * newest group shows the pending leave.
 */
package com.lorvenix.schoolb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.OffLeasonInfoActivity;
import com.lorvenix.activity.school.OffLeasonRecordActivity;
import com.lorvenix.activity.school.OffLessonActivity;
import com.lorvenix.activity.school.PreOffLessonActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Leave: for a booked course at an early-education school, and for days at a kindergarten, where
 * the leave asked for shows in the record.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends ServerTestBase {

	@Test
	public void leaveForBookedCourseMovesItToAskedTab() throws Exception {
		logIn("zhaoliu", "123456");
		final OffLessonActivity lessons = open(OffLessonActivity.class, intentFor(OffLessonActivity.class));
		final ListView rows = ((PullToRefreshListView) lessons.findViewById(R.id.offlistview)).getRefreshableView();
		waitFor(() -> count(rows) == 1);
		View row = row(rows, 0);
		// The row's status label uses the same id as the tab button that is tapped later.
		assertEquals("可请假", ((TextView) row.findViewById(R.id.has)).getText().toString());
		row.performClick();
		Intent intent = waitForStarted(lessons);

		OffLeasonInfoActivity info = open(OffLeasonInfoActivity.class, intent);
		assertEquals("感统训练", ((TextView) info.findViewById(R.id.name)).getText().toString());
		info.findViewById(R.id.order).performClick();
		assertEquals("请输入请假理由", ShadowToast.getTextOfLatestToast());
		// A dialog has been shown on this page, but after the refusal it must no longer be
		// showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		((EditText) info.findViewById(R.id.reason)).setText("孩子感冒了");
		info.findViewById(R.id.order).performClick();
		waitFor(info::isFinishing);
		assertEquals("请假成功，请等待审核", ShadowToast.getTextOfLatestToast());
		JSONArray leaves = server.snapshot().getJSONArray("courseLeaves");
		// The stored leave carries the typed reason.
		assertEquals("孩子感冒了", leaves.getJSONObject(0).getString("reason"));

		// The result comes back with no data intent, and the list then has to reload.
		shadowOf(lessons).receiveResult(intent, Activity.RESULT_OK, null);
		lessons.findViewById(R.id.has).performClick();
		// On the other status tab, the same single course now shows as under review.
		waitFor(() -> count(rows) == 1);
		row = row(rows, 0);
		assertEquals("审核中", ((TextView) row.findViewById(R.id.has)).getText().toString());
		lessons.findViewById(R.id.haven).performClick();
		// The remaining tab is left with no rows and shows its empty view.
		assertEquals(0, count(rows));
		assertEquals(View.VISIBLE, lessons.findViewById(R.id.noneview).getVisibility());
	}

	@Test
	public void kindergartenLeaveShowsInRecord() throws Exception {
		logIn("zhangsan", "123456");
		final PreOffLessonActivity leave = open(PreOffLessonActivity.class,
				intentFor(PreOffLessonActivity.class));
		// The leave type text marks the page as loaded, showing its default type.
		waitFor(() -> "病假".equals(((TextView) leave.findViewById(R.id.leave_type)).getText().toString()));
		leave.findViewById(R.id.commit).performClick();
		assertEquals("请输入请假理由", ShadowToast.getTextOfLatestToast());

		leave.findViewById(R.id.add).performClick();
		leave.findViewById(R.id.add).performClick();
		leave.findViewById(R.id.add).performClick();
		// After three taps, the day count stops at 3 and the limit toast is the latest one shown.
		assertEquals("最多请假3天", ShadowToast.getTextOfLatestToast());
		assertEquals("3", ((TextView) leave.findViewById(R.id.offdays)).getText().toString());
		((EditText) leave.findViewById(R.id.reasonetx)).setText("发烧");
		leave.findViewById(R.id.commit).performClick();
		// A successful leave starts the record screen, and its intent is used to build that screen
		// below.
		Intent intent = waitForStarted(leave);
		assertEquals("请假成功，请等待老师审核！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Built directly with setup, which runs the activity through to resumed and visible.
		OffLeasonRecordActivity record = Robolectric.buildActivity(OffLeasonRecordActivity.class, intent).setup()
				.get();
		final ExpandableListView groups = ((PullToRefreshExpandableListView) record
				.findViewById(R.id.off_record_list)).getRefreshableView();
		waitFor(() -> groups.getExpandableListAdapter() != null);
		// Two groups: the new leave sorts first, ahead of an existing one.
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		// The group view is built through the adapter, so it doesn't depend on layout.
		View newest = groups.getExpandableListAdapter().getGroupView(0, true, null, groups);
		assertEquals("病假", ((TextView) newest.findViewById(R.id.off_type)).getText().toString());
		assertEquals("待审核", ((TextView) newest.findViewById(R.id.state)).getText().toString());
	}
}
