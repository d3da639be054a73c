/*
 * Checks the teaching achievements screens: the grid lists the two seed achievements, and opening
 * one shows its details, raises its click count on the server from 4 to 5, and the grid cell
 * follows. A guid the server does not know must end in the failure toast.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lorvenix.activity.school.SchoolReachActivity;
import com.lorvenix.activity.school.SchoolReachdetailActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Teaching achievements: the grid and one achievement.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest extends SchoolTabTestBase {

	@Test
	public void gridOpensAnAchievementAndCountsTheView() throws Exception {
		logIn("zhangsan", "123456");
		SchoolReachActivity reach = open(SchoolReachActivity.class, intentFor(SchoolReachActivity.class));
		final View grid = reach.findViewById(R.id.reach);
		// The grid fills after the server answers, so its cell count is waited on.
		waitFor(() -> count(grid) == 2);
		View cell = row(grid, 0);
		assertEquals("小小画家作品展", text(cell, R.id.name));
		assertEquals("大一班", text(cell, R.id.classname));
		assertEquals("4", text(cell, R.id.num));

		cell.performClick();
		Intent next = waitForStarted(reach);
		assertEquals(SchoolReachdetailActivity.class.getName(), next.getComponent().getClassName());
		final SchoolReachdetailActivity detail = open(SchoolReachdetailActivity.class, next);
		waitFor(() -> "小小画家作品展".equals(text(detail, R.id.rname)));
		assertEquals("大一班", text(detail, R.id.rcost));
		assertEquals("一楼大厅", text(detail, R.id.place));
		assertEquals("2015-10-15", text(detail, R.id.time));
		assertEquals("孩子们的绘画作品", text(detail, R.id.context));
		// Opening the detail once moves the server's count from the 4 the grid showed to 5.
		assertEquals(5, server.snapshot().getJSONArray("achievements").getJSONObject(0).getIntValue("clickCount"));
		// the grid counts the view too
		waitFor(() -> "5".equals(text(row(grid, 0), R.id.num)));
	}

	@Test
	public void unknownAchievementShowsTheFailure() throws Exception {
		logIn("zhangsan", "123456");
		Intent intent = intentFor(SchoolReachdetailActivity.class);
		// A guid absent from the seed data, so the detail screen shows the failure toast instead
		// of data.
		intent.putExtra(SchoolReachdetailActivity.ACHIEVMENTGUID, "5a400000-0000-0000-0000-0000000000ff");
		open(SchoolReachdetailActivity.class, intent);
		waitForToast("获取数据失败");
	}
}
