/*
 * Starts from the main screen's home page and opens two of its entries by clicking them. My topics
 * must list the one note about the logged-in parent's child. The collection list must load two
 * items and still have two after a pull-to-refresh. Each kind of item must open the right page: a
 * topic opens its detail with one comment loaded, and a teacher entry opens the teacher's profile.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.activity.community.TopicInfoActivity;
import com.lorvenix.activity.home.CollectionActivity;
import com.lorvenix.activity.home.MyTopicActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.school.TeacherInfoActivity;
import com.lorvenix.home.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicCollectionTest extends HomeTabTestBase {

	@Test
	public void myTopicsAreTheNotesAboutMyChild() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		// click gives back the intent the press started, which open then turns into the topics
		// page.
		MyTopicActivity topics = open(MyTopicActivity.class, click(main, page(main, HOME).findViewById(R.id.mytopic)));
		final View list = topics.findViewById(R.id.mytoplistview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == 1;
			}
		});
		assertEquals("小明回家说今天很开心。", text(row(list, 0), R.id.context));
		assertEquals(View.GONE, topics.findViewById(R.id.noneview).getVisibility());
	}

	@Test
	public void collectionListsWhatICollectedAtThisSchoolAndOpensIt() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		final CollectionActivity collection = open(CollectionActivity.class,
				click(main, page(main, HOME).findViewById(R.id.collection)));
		final PullToRefreshListView list = (PullToRefreshListView) collection.findViewById(R.id.collist);
		// Waiting for rows alone is not enough; the refresh must also have ended, so the later
		// pull starts from a settled list.
		waitFor(() -> count(list) > 0 && !list.isRefreshing());
		assertEquals(2, count(list));
		pull(list);
		waitFor(() -> !list.isRefreshing());
		// There are still two items after the pull, so a refresh replaces the items rather than
		// appending them again.
		assertEquals(2, count(list));
		View topic = row(list, 0);
		assertEquals("王芳", text(topic, R.id.name));
		assertEquals(View.GONE, collection.findViewById(R.id.noneview).getVisibility());

		final TopicInfoActivity note = open(TopicInfoActivity.class, click(collection, topic));
		// The topic page is still open, which shows it accepted the item it was given.
		assertFalse(note.isFinishing());
		View head = note.getWindow().getDecorView();
		assertEquals("今天小朋友们学习了画画。", text(head, R.id.context));
		assertEquals("王芳", text(head, R.id.username));
		waitFor(() -> count(note.findViewById(R.id.comlistview)) == 1);

		// Row 1 is a collected teacher rather than a topic, so the same click leads to the teacher
		// page. The intro text arrives from a load, hence the wait before checking the name.
		TeacherInfoActivity page = open(TeacherInfoActivity.class, click(collection, row(list, 1)));
		final View screen = page.getWindow().getDecorView();
		waitFor(() -> "用心陪伴每一个孩子".equals(text(screen, R.id.teacherintre)));
		assertEquals("刘老师", text(screen, R.id.teachername));
	}
}
