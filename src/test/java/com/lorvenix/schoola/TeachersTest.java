/*
 * Checks the teacher screens against the seed's two teachers: the list row's counts, a teacher's
 * page with its latest comment, the all-comments screen, the course tab and the experience screen.
 * Other tests cover a reused list row, the empty tips for a teacher with nothing, the rating bar's
 * star size with and without a set size, the course tab after failed loads, and a page opened
 * without a teacher.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.activity.school.CourseCommentListActivity;
import com.lorvenix.activity.school.TeacherExperienceActivity;
import com.lorvenix.activity.school.TeacherInfoActivity;
import com.lorvenix.activity.school.TeacherListActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Teachers: the list, a teacher's page with comment, all comments, courses and experience.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachersTest extends SchoolTabTestBase {

	@Test
	public void teacherPageShowsCommentCoursesAndExperience() throws Exception {
		logIn("zhangsan", "123456");
		TeacherListActivity list = open(TeacherListActivity.class, intentFor(TeacherListActivity.class));
		final View listView = list.findViewById(R.id.charlist);
		waitFor(() -> count(listView) == 2);
		View liu = row(listView, 0);
		assertEquals("刘老师", text(liu, R.id.teacher_name));
		// The row shows the course count and the praise rate as formatted text.
		assertEquals("1课程", text(liu, R.id.cournum));
		assertEquals("100%好评度", text(liu, R.id.good));

		liu.performClick();
		Intent next = waitForStarted(list);
		final TeacherInfoActivity info = open(TeacherInfoActivity.class, next);
		// The comment block turns visible once the teacher's data has loaded, so that is the
		// moment to read the page.
		waitFor(() -> info.findViewById(R.id.comdetaillayout).getVisibility() == View.VISIBLE);
		assertEquals("刘老师", text(info, R.id.teachername));
		assertEquals("张小明爸爸", text(info, R.id.comname));
		assertEquals("刘老师很有耐心", text(info, R.id.comtext));
		assertEquals("幼师资格证", text(info, R.id.authenticate));
		info.findViewById(R.id.cominbt).performClick();
		// The all-comments screen is started from cominbt while the teacher page stays open for
		// the steps that follow.
		final CourseCommentListActivity all = open(CourseCommentListActivity.class, waitForStarted(info));
		waitFor(() -> "共有1人评分".equals(text(all, R.id.comnum)) && count(all.findViewById(R.id.comment_listview)) == 1);

		info.findViewById(R.id.courpage).performClick();
		final ViewGroup courses = (ViewGroup) info.findViewById(R.id.courlayout);
		// One child alone isn't enough: the empty tip is also a single child, so the course name
		// view is what shows the course has loaded.
		waitFor(() -> courses.getChildCount() == 1 && courses.getChildAt(0).findViewById(R.id.courname) != null);
		assertEquals("创意美术", text(courses.getChildAt(0), R.id.courname));

		info.findViewById(R.id.lifelayout).performClick();
		Intent life = waitForStarted(info);
		TeacherExperienceActivity experience = open(TeacherExperienceActivity.class, life);
		// trim() ignores any whitespace around the experience text.
		assertEquals("从事幼儿教育八年，擅长美术与手工。", text(experience, R.id.experience).trim());
	}

	/** A row recycled from a teacher with aptitude and reward shows neither for one without. */
	@Test
	public void recycledRowClearsAptitudeAndReward() throws Exception {
		logIn("zhangsan", "123456");
		TeacherListActivity list = open(TeacherListActivity.class, intentFor(TeacherListActivity.class));
		final View listView = list.findViewById(R.id.charlist);
		waitFor(() -> count(listView) == 2);
		View row = row(listView, 0);
		assertEquals("幼师资格证", text(row, R.id.auth));
		assertEquals("优秀教师", text(row, R.id.reward));
		// Passing the row as convertView reuses it for teacher 1, who has neither aptitude nor
		// reward; the old text would stay unless the adapter clears both fields.
		adapter(listView).getView(1, row, null);
		assertEquals("", text(row, R.id.auth));
		assertEquals("", text(row, R.id.reward));
	}

	@Test
	public void teacherWithoutCommentsOrCoursesShowsTheEmptyTips() throws Exception {
		logIn("zhangsan", "123456");
		TeacherListActivity list = open(TeacherListActivity.class, intentFor(TeacherListActivity.class));
		final View listView = list.findViewById(R.id.charlist);
		waitFor(() -> count(listView) == 2);
		row(listView, 1).performClick();
		final TeacherInfoActivity info = open(TeacherInfoActivity.class, waitForStarted(list));
		waitFor(() -> info.findViewById(R.id.comtips).getVisibility() == View.VISIBLE);
		// The intro shows this fixed text when the teacher has none.
		assertEquals("什么都没有留下", text(info, R.id.teacherintre));
		info.findViewById(R.id.courpage).performClick();
		final ViewGroup courses = (ViewGroup) info.findViewById(R.id.courlayout);
		waitFor(() -> courses.getChildCount() == 1);
		// The single child is the empty tip, which has no course name view.
		assertEquals(null, courses.getChildAt(0).findViewById(R.id.courname));
	}

	/** At a high density a set star size is scaled once, not twice. */
	@Test
	@Config(qualifiers = "xxhdpi")
	public void setStarSizeIsScaledOnce() throws Exception {
		CourseCommentListActivity all = openComments();
		float size = all.getResources().getDimension(R.dimen.myratingbarsize);
		// At xxhdpi a dimension is three times its dp value in pixels; scaling it again would
		// triple it once more, so the star's text size must equal the dimension's pixel value.
		assertEquals(size, ((TextView) all.findViewById(R.id.allbar).findViewById(R.id.star1)).getTextSize(), 0.01f);
	}

	/** A comment row's stars, whose layout sets no size, take the default size. */
	@Test
	public void starsWithoutSetSizeTakeTheDefault() throws Exception {
		CourseCommentListActivity all = openComments();
		// Stars in a comment row sit inside that row's own rating bar, not in the allbar at the
		// top.
		View bar = row(all.findViewById(R.id.comment_listview), 0).findViewById(R.id.myratingbar);
		assertEquals(all.getResources().getDimension(R.dimen.myratingbarsize),
				((TextView) bar.findViewById(R.id.star1)).getTextSize(), 0.01f);
	}

	/** The first teacher's comments, as the teacher's page opens them. */
	private CourseCommentListActivity openComments() throws Exception {
		logIn("zhangsan", "123456");
		Intent intent = intentFor(CourseCommentListActivity.class);
		// The seed guid of the first teacher, the same one the teacher page passes.
		intent.putExtra(CourseCommentListActivity.SOURCEGUID, "5a600000-0000-0000-0000-000000000001");
		final CourseCommentListActivity all = open(CourseCommentListActivity.class, intent);
		// Waits until row 0 is a filled comment row, so both star tests read real stars.
		waitFor(() -> row(all.findViewById(R.id.comment_listview), 0).findViewById(R.id.comname) != null);
		return all;
	}

	@Test
	public void courseTabRetriedAfterFailuresShowsOneTipThenTheCourses() throws Exception {
		logIn("zhangsan", "123456");
		TeacherListActivity list = open(TeacherListActivity.class, intentFor(TeacherListActivity.class));
		final View listView = list.findViewById(R.id.charlist);
		waitFor(() -> count(listView) == 2);
		row(listView, 0).performClick();
		final TeacherInfoActivity info = open(TeacherInfoActivity.class, waitForStarted(list));
		waitFor(() -> info.findViewById(R.id.comdetaillayout).getVisibility() == View.VISIBLE);
		final ViewGroup courses = (ViewGroup) info.findViewById(R.id.courlayout);

		// the course tab is opened twice while the server can't be reached
		pointAt(NO_SERVER);
		// Each round switches back to mypage, so the next click on courpage loads the courses
		// again.
		for (int i = 0; i < 2; i++) {
			info.findViewById(R.id.courpage).performClick();
			// The progress dialog closing marks the end of the failed load.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			info.findViewById(R.id.mypage).performClick();
		}
		// Two failures still leave a single tip, not one tip per failure.
		assertEquals(1, courses.getChildCount());
		assertEquals(null, courses.getChildAt(0).findViewById(R.id.courname));

		// Points the app back at the running stub server.
		pointAt(server.getUrl());
		info.findViewById(R.id.courpage).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The tip is replaced rather than added to, so the course ends up as the only child.
		assertEquals(1, courses.getChildCount());
		assertEquals("创意美术", text(courses.getChildAt(0), R.id.courname));
	}

	@Test
	public void pageWithoutTeacherIsRefused() throws Exception {
		logIn("zhangsan", "123456");
		TeacherInfoActivity info = open(TeacherInfoActivity.class, intentFor(TeacherInfoActivity.class));
		// The toast is read without waiting, so the refusal happens during creation, and the
		// screen then finishes.
		assertEquals("获取老师信息失败", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
	}
}
