/*
 * Drives the classmates screen: it waits for the list adapter, checks the rows, then works the
 * search panel that the list's first row opens. Typing into the search box filters the classmates.
 * A found row starts the person page with that classmate's guid. Cancel hides the panel and leaves
 * the full list as it was. The second test uses reflection to put an extra entry into the
 * activity's loaded list, then checks that the search still returns one match.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvenix.activity.home.MyClassMateActivity;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.data.ClassMate;
import com.lorvenix.home.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassMateTest extends HomeTabTestBase {

	@Test
	public void classmatesAreListedAndSearchFiltersThem() throws Exception {
		logIn("zhangsan", "123456");
		MyClassMateActivity mates = open(MyClassMateActivity.class, intentFor(MyClassMateActivity.class));
		final ListView list = (ListView) mates.findViewById(R.id.matelist);
		// The list loads after the activity opens, so the test waits until an adapter is set.
		// Calling getCount before that would hit a null adapter.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// the search box row, then the two other children of 大一班
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("王小花", text(list.getAdapter().getView(1, null, list), R.id.personname));
		assertEquals("喜欢唱歌", text(list.getAdapter().getView(1, null, list), R.id.personsign));
		assertEquals("刘小强", text(list.getAdapter().getView(2, null, list), R.id.personname));

		// Clicking that first row opens the search layout rather than a person page.
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(View.VISIBLE, mates.findViewById(R.id.search_layout).getVisibility());
		((EditText) mates.findViewById(R.id.searchet)).setText("小强");
		// Setting the text is enough, with no submit pressed, so the filter runs as the text
		// changes. Of the two classmates, only the one whose name holds the typed characters
		// stays, which gives a count of 1.
		ListView found = (ListView) mates.findViewById(R.id.search_listview);
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals(1, found.getAdapter().getCount());
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("刘小强", text(row, R.id.personname));

		// The row click starts the person page, and getNextStartedActivity takes that intent off
		// the shadow's queue.
		row.performClick();
		Intent person = shadowOf(mates).getNextStartedActivity();
		assertEquals(MyPersonActivity.class.getName(), person.getComponent().getClassName());
		assertEquals("c0000000-0000-0000-0000-000000000102", person.getStringExtra("personGuid"));

		// Cancel must undo both views, setting the search layout and the result list back to GONE.
		// The main adapter must still count the search row plus two classmates.
		mates.findViewById(R.id.cancel).performClick();
		assertEquals(View.GONE, mates.findViewById(R.id.search_layout).getVisibility());
		assertEquals(View.GONE, found.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void searchPassesOverAClassmateWithoutName() throws Exception {
		logIn("zhangsan", "123456");
		MyClassMateActivity mates = open(MyClassMateActivity.class, intentFor(MyClassMateActivity.class));
		final ListView list = (ListView) mates.findViewById(R.id.matelist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// a loaded classmate whose member name the server left out
		Field loaded = MyClassMateActivity.class.getDeclaredField("allList");
		// allList is private, hence setAccessible. The entry goes in at index 0 before the search
		// opens, so the filter meets it first.
		loaded.setAccessible(true);
		((List<ClassMate>) loaded.get(mates)).add(0, new ClassMate());
		list.getAdapter().getView(0, null, list).performClick();
		((EditText) mates.findViewById(R.id.searchet)).setText("小强");
		ListView found = (ListView) mates.findViewById(R.id.search_listview);
		// There is still exactly one match, so the entry without a name is passed over rather than
		// matched, and the filter does not fail on it.
		assertEquals(1, found.getAdapter().getCount());
	}
}
