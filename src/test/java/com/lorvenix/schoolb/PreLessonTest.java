/*
 * Opens the preschool week plan as the kindergarten parent and waits until the schedule view holds
 * its lessons. It then checks which lessons were kept and the day and time-node cell of each one.
 * Tapping a lesson through the schedule's own click listener opens a popup card. The card's
 * content is then searched for the lesson's name and classroom text.
 */
package com.lorvenix.schoolb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.PreLessonListActivity;
import com.lorvenix.data.PreCourse;
import com.lorvenix.home.R;
import com.lorvenix.view.PreScheduleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preschool week plan: the child's class lessons of this week placed by day and time node,
 * and a lesson's card.
 */
@RunWith(RobolectricTestRunner.class)
public class PreLessonTest extends ServerTestBase {

	@Test
	public void weekLessonsArePlacedByDayAndTimeNode() throws Exception {
		logIn("zhangsan", "123456");
		PreLessonListActivity week = open(PreLessonListActivity.class,
				intentFor(PreLessonListActivity.class));
		final PreScheduleView schedule = (PreScheduleView) week.findViewById(R.id.schedule);
		// The class list stays null until the lessons have been set on the view.
		waitFor(() -> schedule.getClassList() != null);
		assertEquals(View.GONE, week.findViewById(R.id.noneview).getVisibility());
		// only the lessons of the child's class; the other class's lesson is left out
		List<PreCourse> lessons = schedule.getClassList();
		assertEquals(2, lessons.size());
		PreCourse songs = lessons.get(0);
		PreCourse reading = lessons.get(1);
		assertEquals("儿歌律动", songs.getLessonName());
		// Monday at the first time node, Wednesday at the second
		assertEquals(1, songs.getX());
		assertEquals(1, songs.getY());
		// Reading sits at day 3 and node 2.
		assertEquals(3, reading.getX());
		assertEquals(2, reading.getY());

		// Calls the listener directly with the lesson and a tap point, without going through touch
		// handling.
		schedule.getOnItemClassClickListener().onClick(reading, 100, 100);
		PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ArrayList<View> found = new ArrayList<View>();
		// Each text must match exactly one view in the card.
		card.getContentView().findViewsWithText(found, "绘本阅读", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.clear();
		card.getContentView().findViewsWithText(found, "教室：阅览室", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}
}
