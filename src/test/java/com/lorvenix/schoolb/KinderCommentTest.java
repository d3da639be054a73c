/*
 * Covers the kindergarten weekly examine screens as the kindergarten parent, and both cases start
 * through openNewestWeek. The first case checks the week page's teacher notes and score rows,
 * sends a comment into its thread and opens the analysis screen behind the title button. The
 * second case fills the parent score sheet reached from the week page, where a partly rated sheet
 * is refused. It then checks the week's parent rating text and the score stored in the server
 * snapshot.
 */
package com.lorvenix.schoolb;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.school.CommentKinderChartActivity;
import com.lorvenix.activity.school.CommentKinderInfoActivity;
import com.lorvenix.activity.school.CommentKindergartenActivity;
import com.lorvenix.activity.school.CommentListPreschoolActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Kindergarten comments: the weekly examines, one week's teacher scores and comment thread, and
 * the parent's scores sent from the score sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class KinderCommentTest extends ServerTestBase {

	/**
	 * Id of the newest examine week, which replies sent from its page record as their source.
	 */
	private static final String WEEK_TEN = "76000000-0000-0000-0000-000000000001";

	/** Opens the examine list as the School tab does, then the newest week. */
	private CommentKindergartenActivity openNewestWeek() throws Exception {
		logIn("zhangsan", "123456");
		CommentListPreschoolActivity list = open(CommentListPreschoolActivity.class,
				intentFor(CommentListPreschoolActivity.class));
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.commentList)).getRefreshableView();
		// Two weeks are loaded, and the newest sorts first.
		waitFor(() -> count(rows) == 2);
		// The first data row is clicked directly rather than through the list, so no header offset
		// applies.
		View newest = row(rows, 0);
		assertEquals("第十周", ((TextView) newest.findViewById(R.id.date)).getText().toString());
		newest.performClick();
		return open(CommentKindergartenActivity.class, waitForStarted(list));
	}

	@Test
	public void commentSentShowsInThread() throws Exception {
		final CommentKindergartenActivity week = openNewestWeek();
		assertEquals("本周小明进步很大", ((TextView) week.findViewById(R.id.teacher_notes)).getText().toString());
		assertEquals(1, ((ViewGroup) week.findViewById(R.id.teacherlayout_left)).getChildCount());
		assertEquals(1, ((ViewGroup) week.findViewById(R.id.teacherlayout_right)).getChildCount());
		final ViewGroup thread = (ViewGroup) week.findViewById(R.id.commentlayout);
		// An empty thread shows one placeholder with the no-comment text.
		waitFor(() -> SchoolbTests.withText(thread, "暂无评论") == 1);

		week.findViewById(R.id.sent).performClick();
		// An empty text is refused straight away with a prompt toast.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) week.findViewById(R.id.content)).setText("小明最近很乖");
		week.findViewById(R.id.sent).performClick();
		// Sending adds the comment to the thread; the input is then expected to be cleared.
		waitFor(() -> SchoolbTests.withText(thread, "小明最近很乖") == 1);
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) week.findViewById(R.id.content)).getText().toString());
		JSONArray replies = server.snapshot().getJSONArray("commentReplies");
		// The newest reply is last in the array and points at this week.
		assertEquals(WEEK_TEN, replies.getJSONObject(replies.size() - 1).getString("source"));

		week.findViewById(R.id.rightbt).performClick();
		CommentKinderInfoActivity analysis = open(CommentKinderInfoActivity.class, waitForStarted(week));
		assertEquals("评价分析", ((TextView) analysis.findViewById(R.id.bartitle)).getText().toString());
	}

	@Test
	public void parentScoresAreSentForEveryItem() throws Exception {
		final CommentKindergartenActivity week = openNewestWeek();
		final TextView parentPoint = (TextView) week.findViewById(R.id.parent_point);
		// The parent rating shows the lowest label before any score is sent.
		assertEquals("较差", parentPoint.getText().toString());
		week.findViewById(R.id.parentin).performClick();
		CommentKinderChartActivity sheet = open(CommentKinderChartActivity.class, waitForStarted(week));
		final ExpandableListView items = (ExpandableListView) sheet.findViewById(R.id.comment_exlistview);
		waitFor(() -> items.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = items.getExpandableListAdapter();
		// There are two score groups, the first with two items; the second group holds the item
		// rated below.
		assertEquals(2, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));

		// only the first item rated: the server wants a score for every item
		child(adapter, items, 0, 0).findViewById(R.id.point5).performClick();
		child(adapter, items, 0, 1).findViewById(R.id.point5).performClick();
		sheet.findViewById(R.id.commit).performClick();
		// The refusal is waited for rather than asserted at once, because it comes back with the
		// server's answer.
		waitFor(() -> "请为每一项评分".equals(ShadowToast.getTextOfLatestToast()));

		child(adapter, items, 1, 0).findViewById(R.id.point4).performClick();
		sheet.findViewById(R.id.commit).performClick();
		// The sheet finishes only on success, and then the success toast is read.
		waitFor(sheet::isFinishing);
		assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
		// (5 + 5 + 4) / 3 is 4
		waitFor(() -> "优秀".equals(parentPoint.getText().toString()));
		// The parent's score is stored under guardian on each detail of an item; the first detail
		// gets 5.
		JSONObject examine = server.snapshot().getJSONArray("examines").getJSONObject(0);
		JSONObject first = examine.getJSONArray("items").getJSONObject(0).getJSONArray("details").getJSONObject(0);
		assertEquals(5, first.getIntValue("guardian"));
	}

	/**
	 * Builds a child row through the adapter, so no group has to be expanded on screen, and the
	 * clicks go to the listeners that the adapter set.
	 */
	private static View child(ExpandableListAdapter adapter, ExpandableListView list, int group, int child) {
		return adapter.getChildView(group, child, false, null, list);
	}
}
