/*
 * Drives the Community tab of the main screen against the test server: each test opens the tab,
 * reads its topic list through the adapter behind the pull-to-refresh list, and checks the title
 * bar, the rows and the screens that clicks start. The second test first posts eleven topics into
 * another class through the same task call the publish screen uses. It then switches class from
 * the title-bar popup and pulls the list both ways, so its counts hold only once all eleven posts
 * have been answered.
 */
package com.lorvenix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.activity.community.TopicInfoActivity;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.adapter.TopicAdapter;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Community tab: the classes the user may see and the topics of the chosen class, with their
 * posters' pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends MainTestBase {

	/** The topic adapter behind the tab's pull-to-refresh list. */
	static TopicAdapter topics(View community) {
		// The list is looked up by id on the given tab view, and the cast holds only while its
		// adapter is a TopicAdapter; PublishTest and TopicTest reuse this to reach the same list.
		return (TopicAdapter) adapter(community.findViewById(R.id.topiclistview));
	}

	/**
	 * Two rows are expected because the first class of this account holds two seed topics; the
	 * count is waited on since the list fills only after the server answers.
	 */
	@Test
	public void parentSeesChildsClassTopicsAndOpensOne() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		final View community = page(main, COMMUNITY);
		final TopicAdapter adapter = topics(community);
		waitFor(() -> adapter.getCount() == 2);
		assertEquals("大一班", text(community, R.id.bartitle));
		assertEquals(View.GONE, community.findViewById(R.id.noneview).getVisibility());
		View row = adapter.getView(0, null, null);
		assertEquals("小明回家说今天很开心。", text(row, R.id.context));
		// Row 0's comment counter holds the label text rather than a number, while row 1's holds
		// "1".
		assertEquals("评论", text(adapter.getView(0, null, null), R.id.comtx));
		assertEquals("1", text(adapter.getView(1, null, null), R.id.comtx));
		// Clicking the poster's picture starts the person screen with the poster's guid, not the
		// topic's.
		row.findViewById(R.id.userimg).performClick();
		Intent poster = waitForStarted(main);
		assertEquals(MyPersonActivity.class.getName(), poster.getComponent().getClassName());
		assertEquals("c0000000-0000-0000-0000-000000000001", poster.getStringExtra("personGuid"));

		// Clicking row 1 itself opens the topic screen, which receives the whole topic as a
		// serializable extra; its note guid shows which seed topic sits in that row.
		adapter.getView(1, null, null).performClick();
		Intent open = waitForStarted(main);
		assertEquals(TopicInfoActivity.class.getName(), open.getComponent().getClassName());
		CommunityDetail topic = (CommunityDetail) open.getSerializableExtra(TopicInfoActivity.TOPICINFO);
		assertEquals("f2000000-0000-0000-0000-000000000001", topic.getNoteGuid());
	}

	@Test
	public void teacherSwitchesClassAndPagesOn() throws Exception {
		Intent next = logIn("wangfang", "123456");
		// eleven topics in the second class, posted as the publish screen does
		final int[] posted = new int[1];
		// Eleven topics are one more than the ten rows shown after the class switch: one pull
		// brings the list to eleven and the other brings it back to ten.
		for (int i = 1; i <= 11; i++) {
			TaskUtils.AddBBSNoteInfo(new ArrayList<File>(), "topic " + i,
					"e0000000-0000-0000-0000-000000000002", new BaseRequestCallBack() {
						@Override
						public <T> void onCompleted(List<T> result) {
							posted[0]++;
						}
					});
		}
		waitFor(() -> posted[0] == 11);
		FunctionActivity main = open(FunctionActivity.class, next);
		final View community = page(main, COMMUNITY);
		final TopicAdapter adapter = topics(community);
		waitFor(() -> adapter.getCount() == 2);
		assertEquals("大一班", text(community, R.id.bartitle));

		// Tapping the title opens a popup listing the two classes this account may see; clicking
		// item 1 selects the second class.
		community.findViewById(R.id.bartitle).performClick();
		PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) classes.getContentView().findViewById(R.id.classlist);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitFor(() -> adapter.getCount() == 10);
		assertEquals("中二班", text(community, R.id.bartitle));
		// With true the list grows to all eleven topics, and with false it returns to the first
		// ten.
		pull((PullToRefreshListView) community.findViewById(R.id.topiclistview), true);
		waitFor(() -> adapter.getCount() == 11);
		pull((PullToRefreshListView) community.findViewById(R.id.topiclistview), false);
		waitFor(() -> adapter.getCount() == 10);
	}
}
