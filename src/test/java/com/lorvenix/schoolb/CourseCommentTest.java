/*
 * Walks a parent through the course-feedback screens against the test server. The flow goes from
 * the list of attended courses with feedback, to one course's detail with its scores and reply
 * list, to the add screen opened from the detail's title button. The add screen's result intent is
 * passed back to the detail through the shadow's receiveResult, because each activity here is
 * built on its own. After that, the detail must show the new reply in place of its placeholder.
 */
package com.lorvenix.schoolb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.CommentAddActivity;
import com.lorvenix.activity.school.CommentDetailActivity;
import com.lorvenix.activity.school.CommentListActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Course feedback at an early-education school: the attended courses with feedback, one course's
 * feedback and scores, and a comment added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest extends ServerTestBase {

	@Test
	public void commentAddedShowsUnderCourseFeedback() throws Exception {
		logIn("zhaoliu", "123456");
		CommentListActivity list = open(CommentListActivity.class, intentFor(CommentListActivity.class));
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.commentList)).getRefreshableView();
		waitFor(() -> count(rows) == 1);
		// Position 1 is the first course row, because position 0 of the refreshable view is the
		// pull-to-refresh header.
		rows.performItemClick(null, 1, 0);
		Intent intent = waitForStarted(list);

		final CommentDetailActivity detail = open(CommentDetailActivity.class, intent);
		waitFor(() -> "亲子音乐".equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
		assertEquals("今天乐乐能跟着节奏拍手。", ((TextView) detail.findViewById(R.id.content)).getText().toString()
				.trim());
		// three scores 4, 5 and 3: two rows on the left, one on the right, 4 on average
		assertEquals("4分", ((TextView) detail.findViewById(R.id.totalpoint)).getText().toString());
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.pointleft)).getChildCount());
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.pointright)).getChildCount());
		final ViewGroup replies = (ViewGroup) detail.findViewById(R.id.comlist);
		// An empty reply list shows one placeholder with the no-data text, so it is counted by
		// text rather than by its children.
		assertEquals(1, SchoolbTests.withText(replies, "暂无数据"));

		detail.findViewById(R.id.right_right_bt).performClick();
		Intent addIntent = waitForStarted(detail);
		CommentAddActivity add = open(CommentAddActivity.class, addIntent);
		// An empty submit stops at the rating check first, so the score is asked for before the
		// text, and the next two assertions rely on that order.
		add.findViewById(R.id.commit).performClick();
		assertEquals("麻烦给老师打分", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.rating).findViewById(R.id.star4).performClick();
		add.findViewById(R.id.commit).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.comcontent)).setText("谢谢周老师");
		add.findViewById(R.id.commit).performClick();
		// A valid comment finishes the add screen, and the success toast is read only once that
		// has happened.
		waitFor(add::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		shadowOf(detail).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		waitFor(() -> SchoolbTests.withText(replies, "谢谢周老师") == 1);
		// The placeholder is replaced rather than kept beside the reply, which leaves exactly one
		// child.
		assertEquals(1, replies.getChildCount());
	}
}
