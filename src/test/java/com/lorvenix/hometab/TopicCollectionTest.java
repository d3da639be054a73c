package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorvenix.activity.home.CollectionActivity;
import com.lorvenix.activity.home.MyTopicActivity;
import com.lorvenix.home.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicCollectionTest extends HomeTabTestBase {

	@Test
	public void myTopicsAreTheNotesAboutMyChild() throws Exception {
		logIn("zhangsan", "123456");
		MyTopicActivity topics = open(MyTopicActivity.class, intentFor(MyTopicActivity.class));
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
	public void collectionListsWhatICollectedAtThisSchool() throws Exception {
		logIn("zhangsan", "123456");
		CollectionActivity collection = open(CollectionActivity.class, intentFor(CollectionActivity.class));
		final View list = collection.findViewById(R.id.collist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(list) > 0;
			}
		});
		assertEquals(1, count(list));
		View first = row(list, 0);
		assertEquals("今天小朋友们学习了画画。", text(first, R.id.name));
		assertEquals(View.GONE, collection.findViewById(R.id.noneview).getVisibility());
	}
}
