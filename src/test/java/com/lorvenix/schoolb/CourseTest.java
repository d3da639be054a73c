/*
 * Drives the early-education lesson screens against the test server, and each case starts from the
 * lesson list the School tab opens and its first row. Sign-up is checked in the server snapshot
 * and through the toast shown on a repeated tap. One case cuts the server off while the lesson
 * page loads, to show that sign-up needs neither the detail nor the comments. The comment cases
 * open the lesson's comment list and add a comment through the add screen. They then hand its
 * result back and check the rating count, the good count, paging and a repeated filter tap.
 */
package com.lorvenix.schoolb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.activity.school.CourseCommentListActivity;
import com.lorvenix.activity.school.CourseInfoActivity;
import com.lorvenix.activity.school.CourseListActivity;
import com.lorvenix.activity.school.TeacherCommentAddActivity;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.schoola.SchoolTabTestBase;
import com.lorvenix.utils.TaskUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Courses of an early-education school: the lesson list, a lesson's page with sign-up, and the
 * lesson's comments with a new one added.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest extends SchoolTabTestBase {

	/**
	 * Id of the lesson that the first row opens; it is recorded in sign-ups and used when comments
	 * are added directly.
	 */
	private static final String MUSIC = "71000000-0000-0000-0000-000000000001";

	/** Opens the lesson list as the School tab does and then the first lesson. */
	private CourseInfoActivity openFirstLesson() throws Exception {
		return open(CourseInfoActivity.class, firstLesson());
	}

	/** Opens the lesson list as the School tab does and taps the first lesson. */
	private Intent firstLesson() throws Exception {
		logIn("zhaoliu", "123456");
		CourseListActivity list = open(CourseListActivity.class, intentFor(CourseListActivity.class));
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.charlist)).getRefreshableView();
		// Two lessons are loaded, and the empty view must stay hidden once the rows arrive.
		waitFor(() -> count(rows) == 2);
		assertEquals(View.GONE, list.findViewById(R.id.noneview).getVisibility());
		// Position 1 is the first lesson row, because position 0 is the list's pull-to-refresh
		// header.
		rows.performItemClick(null, 1, 0);
		return waitForStarted(list);
	}

	@Test
	public void signUpComesBackFromServerOnce() throws Exception {
		final CourseInfoActivity info = openFirstLesson();
		// The cost text appears only once the detail has loaded, so it gates the reads of the
		// other fields.
		waitFor(() -> "12课时".equals(((TextView) info.findViewById(R.id.ccost)).getText().toString()));
		assertEquals("亲子音乐", ((TextView) info.findViewById(R.id.cname)).getText().toString());
		assertEquals("1-3岁", ((TextView) info.findViewById(R.id.cteacher)).getText().toString());
		// Waiting for the comment block as well means both page requests are done before the
		// sign-up tap.
		waitFor(() -> info.findViewById(R.id.comdetaillayout).getVisibility() == View.VISIBLE);

		info.findViewById(R.id.jaiorder).performClick();
		waitForToast("报名成功，请等待老师联系");
		// The first sign-up holds the lesson id and the logged-in parent's mobile number.
		JSONObject signUp = server.snapshot().getJSONArray("signUps").getJSONObject(0);
		assertEquals(MUSIC, signUp.getString("lesson"));
		assertEquals("13800000071", signUp.getString("mobile"));

		// Clears the recorded toasts so that only the second tap's toast is looked at.
		ShadowToast.reset();
		info.findViewById(R.id.jaiorder).performClick();
		waitForToast("您已报名该课程，请等待老师联系");
		// The repeated tap is refused, and no second record is added.
		assertEquals(1, server.snapshot().getJSONArray("signUps").size());
	}

	@Test
	public void signUpNeedsNoLessonDetail() throws Exception {
		// The intent is taken while the server still answers, because the list needs it.
		Intent intent = firstLesson();
		// the lesson's detail and comment can't be had while the server can't be reached
		pointAt(NO_SERVER);
		// Toast count before the page opens, so the wait below counts only the two failure toasts.
		final int toasts = ShadowToast.shownToastCount();
		final CourseInfoActivity info = open(CourseInfoActivity.class, intent);
		// both requests have failed and shown their toast before the server is back
		waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
		// With no comment loaded, the tips view is visible.
		assertEquals(View.VISIBLE, info.findViewById(R.id.comtips).getVisibility());
		// The server is back before the tap, so only the sign-up request reaches it.
		pointAt(server.getUrl());

		ShadowToast.reset();
		info.findViewById(R.id.jaiorder).performClick();
		waitForToast("报名成功，请等待老师联系");
		// The sign-up still carries the lesson id, taken from the intent, because the detail never
		// loaded.
		assertEquals(MUSIC, server.snapshot().getJSONArray("signUps").getJSONObject(0).getString("lesson"));
	}

	@Test
	public void newCommentShowsInStatisticsAndList() throws Exception {
		CourseInfoActivity info = openFirstLesson();
		info.findViewById(R.id.comlayout).performClick();
		Intent intent = waitForStarted(info);
		final CourseCommentListActivity comments = open(CourseCommentListActivity.class, intent);
		final ListView rows = ((PullToRefreshListView) comments.findViewById(R.id.comment_listview))
				.getRefreshableView();
		waitFor(() -> count(rows) == 2);
		// Two comments to start with, one of them counted as good; both numbers are read from the
		// header texts.
		assertEquals("共有2人评分", ((TextView) comments.findViewById(R.id.comnum)).getText().toString());
		assertEquals("好评\n1", ((TextView) comments.findViewById(R.id.good)).getText().toString());

		comments.findViewById(R.id.right_right_bt).performClick();
		Intent addIntent = waitForStarted(comments);
		TeacherCommentAddActivity add = open(TeacherCommentAddActivity.class, addIntent);
		// This add screen checks the text before the rating, which is the reverse of the
		// course-feedback add screen.
		add.findViewById(R.id.summit).performClick();
		waitForToast("麻烦输入评论内容");
		((EditText) add.findViewById(R.id.comcontent)).setText("节奏感强多了");
		add.findViewById(R.id.summit).performClick();
		waitForToast("麻烦先打分");
		// Each of the three rating rows gets its own star; scoring 5, 4 and 5 moves the good count
		// from 1 to 2 below.
		add.findViewById(R.id.one).findViewById(R.id.star5).performClick();
		add.findViewById(R.id.two).findViewById(R.id.star4).performClick();
		add.findViewById(R.id.three).findViewById(R.id.star5).performClick();
		add.findViewById(R.id.summit).performClick();
		waitFor(add::isFinishing);
		waitForToast("评论成功");

		// Handing the result back makes the list reload, and the statistics and rows then include
		// the new comment.
		shadowOf(comments).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		waitFor(() -> count(rows) == 3);
		assertEquals("共有3人评分", ((TextView) comments.findViewById(R.id.comnum)).getText().toString());
		assertEquals("好评\n2", ((TextView) comments.findViewById(R.id.good)).getText().toString());
	}

	@Test
	public void commentAddedAfterPagingShowsWithTheFirstPage() throws Exception {
		CourseInfoActivity info = openFirstLesson();
		info.findViewById(R.id.comlayout).performClick();
		CourseCommentListActivity comments = open(CourseCommentListActivity.class, waitForStarted(info));
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_listview);
		final ListView rows = list.getRefreshableView();
		waitFor(() -> count(rows) == 2);
		// the second page is empty
		pull(list, true);

		// The reload after the add must still bring the first page back, now with three rows, even
		// though the last pull found nothing more.
		comments.findViewById(R.id.right_right_bt).performClick();
		Intent addIntent = waitForStarted(comments);
		TeacherCommentAddActivity add = open(TeacherCommentAddActivity.class, addIntent);
		((EditText) add.findViewById(R.id.comcontent)).setText("节奏感强多了");
		add.findViewById(R.id.one).findViewById(R.id.star5).performClick();
		add.findViewById(R.id.two).findViewById(R.id.star4).performClick();
		add.findViewById(R.id.three).findViewById(R.id.star5).performClick();
		add.findViewById(R.id.summit).performClick();
		waitFor(add::isFinishing);
		shadowOf(comments).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		waitFor(() -> count(rows) == 3);
	}

	@Test
	public void sameFilterTappedAgainShowsItsFirstPageOnce() throws Exception {
		CourseInfoActivity info = openFirstLesson();
		// nine more comments make eleven, ten on the first page
		for (int i = 1; i <= 9; i++) {
			// Each comment is sent straight through TaskUtils with scores 5, 5 and 5 and a
			// callback that does nothing; the list opened afterwards reads them from the server.
			TaskUtils.AddCommentReply(MUSIC, "评论" + i, 5, 5, 5, new BaseRequestCallBack() {
				@Override
				public <T> void onCompleted(List<T> result) {
				}
			});
		}
		info.findViewById(R.id.comlayout).performClick();
		CourseCommentListActivity comments = open(CourseCommentListActivity.class, waitForStarted(info));
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_listview);
		final ListView rows = list.getRefreshableView();
		// Ten rows make up the first page.
		waitFor(() -> count(rows) == 10);
		pull(list, true);
		// Pulling up loads the eleventh row.
		waitFor(() -> count(rows) == 11);

		// Tapping the filter that is already selected reloads from page one. The wait sees the
		// count leave 11, and then it must be exactly 10, not 10 added to the old rows.
		comments.findViewById(R.id.all).performClick();
		waitFor(() -> count(rows) != 11);
		assertEquals(10, count(rows));
	}
}
