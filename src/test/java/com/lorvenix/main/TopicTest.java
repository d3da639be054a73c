/*
 * Tests a single community topic: its comments, its like count and adding a comment. Most tests
 * reach the topic from the Community tab through openTopic, which keeps the main screen and its
 * topic adapter in fields so that changes made on the topic screen can be checked in the list row
 * too. Others log in and open the comment or topic screen from a built intent, to check refusal of
 * blank text, the position sent back in the result and a topic whose like flag was never set.
 * Server effects are read from snapshots of the goods and returns arrays.
 */
package com.lorvenix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.lorvenix.activity.community.TopicCommentAddActivity;
import com.lorvenix.activity.community.TopicInfoActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.adapter.TopicAdapter;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A topic with its comments and like, and commenting on it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest extends MainTestBase {

	/**
	 * Guid of the older seed topic, the one shown in row 1 of the list.
	 */
	static final String NOTE = "f2000000-0000-0000-0000-000000000001";
	/** The newer seed topic, not liked by zhangsan. */
	static final String NEWER = "f2000000-0000-0000-0000-000000000002";

	/**
	 * Set by openTopic, so these fields hold values only in tests that call it first.
	 */
	private FunctionActivity main;
	private TopicAdapter list;

	/** Opens the older seed topic (one comment, liked by zhangsan) from the Community tab. */
	private TopicInfoActivity openTopic() throws Exception {
		main = openMain("zhangsan");
		View community = page(main, COMMUNITY);
		list = CommunityTest.topics(community);
		waitFor(() -> list.getCount() == 2);
		list.getView(1, null, null).performClick();
		Intent open = waitForStarted(main);
		// the system hands the screen a copy of the extras, as a parcel
		Parcel parcel = Parcel.obtain();
		open.writeToParcel(parcel, 0);
		// The parcel must be rewound before reading, or createFromParcel would start at the end of
		// the written data.
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return open(TopicInfoActivity.class, delivered);
	}

	private static ListAdapter comments(TopicInfoActivity topic) {
		return (ListAdapter) adapter(topic.findViewById(R.id.comlistview));
	}

	@Test
	public void showsCommentsAndLikeTogglesOnServer() throws Exception {
		final TopicInfoActivity topic = openTopic();
		assertEquals("今天小朋友们学习了画画。", text(topic.getWindow().getDecorView(), R.id.context));
		assertEquals("1", text(topic.getWindow().getDecorView(), R.id.goodtx));
		// The comments arrive after the screen opens, so the first row's text is waited on.
		waitFor(() -> "谢谢老师！".equals(commentText(topic, 0)));

		// The first click removes the account's existing like: the count drops to 0, the server's
		// goods array empties and list row 1 shows 0 too; the second click restores the like.
		topic.findViewById(R.id.goodlay).performClick();
		waitFor(() -> "0".equals(text(topic.getWindow().getDecorView(), R.id.goodtx)));
		assertTrue(server.snapshot().getJSONArray("goods").isEmpty());
		assertEquals("0", text(list.getView(1, null, null), R.id.goodtx));

		topic.findViewById(R.id.goodlay).performClick();
		waitFor(() -> "1".equals(text(topic.getWindow().getDecorView(), R.id.goodtx)));
		assertEquals(1, server.snapshot().getJSONArray("goods").size());
	}

	@Test
	public void commentIsSentAndShown() throws Exception {
		final TopicInfoActivity topic = openTopic();
		// Waiting for the existing comment makes the new one land at index 1.
		waitFor(() -> commentText(topic, 0) != null);
		topic.findViewById(R.id.comlay).performClick();
		ShadowActivity.IntentForResult request = shadowOf(topic).getNextStartedActivityForResult();
		assertEquals(TopicCommentAddActivity.class.getName(), request.intent.getComponent().getClassName());

		TopicCommentAddActivity add = open(TopicCommentAddActivity.class, request.intent);
		((EditText) add.findViewById(R.id.commenttx)).setText("下次还想画");
		add.findViewById(R.id.right_right_text_bt).performClick();
		waitForToast("评论成功");
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// The add screen's own result intent is handed back; the topic then shows the new comment
		// at index 1 and a count of 2, both on its screen and in list row 1.
		shadowOf(topic).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		waitFor(() -> "下次还想画".equals(commentText(topic, 1)));
		assertEquals("2", text(topic.getWindow().getDecorView(), R.id.comtx));
		assertEquals("2", text(list.getView(1, null, null), R.id.comtx));
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		// Without a starting screen, the component is set by class name in the app's package.
		Intent intent = new Intent().putExtra(TopicCommentAddActivity.TOPICGID, NOTE);
		logIn("zhangsan", "123456");
		int before = server.snapshot().getJSONArray("returns").size();
		TopicCommentAddActivity add = open(TopicCommentAddActivity.class,
				intent.setClassName("com.lorvenix.home", TopicCommentAddActivity.class.getName()));
		((EditText) add.findViewById(R.id.commenttx)).setText("   ");
		add.findViewById(R.id.right_right_text_bt).performClick();
		waitForToast("请输入评论");
		assertEquals(before, server.snapshot().getJSONArray("returns").size());
		assertNull(shadowOf(add).getResultIntent());
	}

	@Test
	public void commentResultNamesTheItemItWasOpenedFor() throws Exception {
		// The POSITION extra of 1 must come back unchanged in the result intent.
		Intent intent = new Intent().putExtra(TopicCommentAddActivity.TOPICGID, NEWER)
				.putExtra(TopicCommentAddActivity.POSITION, 1);
		logIn("zhangsan", "123456");
		TopicCommentAddActivity add = open(TopicCommentAddActivity.class,
				intent.setClassName("com.lorvenix.home", TopicCommentAddActivity.class.getName()));
		((EditText) add.findViewById(R.id.commenttx)).setText("真棒");
		add.findViewById(R.id.right_right_text_bt).performClick();
		waitForToast("评论成功");
		assertEquals(1, shadowOf(add).getResultIntent().getIntExtra(TopicCommentAddActivity.POSITION, -1));
	}

	@Test
	public void topicWithoutLikeFlagShowsUnlikedAndLikes() throws Exception {
		// Only the guid is set, so the like flag was never set; the screen shows the unliked
		// label, and two clicks move the count to 1 and back to 0.
		CommunityDetail note = new CommunityDetail();
		note.setNoteGuid(NEWER);
		Intent intent = new Intent().putExtra(TopicInfoActivity.TOPICINFO, note);
		logIn("zhangsan", "123456");
		TopicInfoActivity topic = open(TopicInfoActivity.class,
				intent.setClassName("com.lorvenix.home", TopicInfoActivity.class.getName()));
		final View screen = topic.getWindow().getDecorView();
		assertEquals(topic.getString(R.string.topgood), text(screen, R.id.goodimg));
		topic.findViewById(R.id.goodlay).performClick();
		waitFor(() -> "1".equals(text(screen, R.id.goodtx)));
		topic.findViewById(R.id.goodlay).performClick();
		waitFor(() -> "0".equals(text(screen, R.id.goodtx)));
	}

	/** Text of the n-th comment row, or null while it isn't there. */
	private static String commentText(TopicInfoActivity topic, int n) {
		ListAdapter a = comments(topic);
		// Returning null while row n is missing lets waitFor conditions call this before the
		// comments have loaded.
		if (a.isEmpty() || a.getCount() <= n) {
			return null;
		}
		return text(a.getView(n, null, null), R.id.comtext);
	}
}
