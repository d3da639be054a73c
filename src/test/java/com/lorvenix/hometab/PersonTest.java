/*
 * Opens the child's page the way the home screen does. MyPersonActivity.startPersonActivity is
 * called from a plain activity with the logged-in member's guid, name and icon. The test waits for
 * the header's info line, then checks birthday details, name, gender and the two rated habit rows.
 * It then switches the list to the topics tab and then the photos tab, each time waiting for that
 * tab's view to appear in the first row.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.LoginInfo;
import com.lorvenix.home.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonTest extends HomeTabTestBase {

	@Test
	public void childsPageShowsInfoTopicsAndPhotos() throws Exception {
		logIn("zhangsan", "123456");
		LoginInfo me = App.getInstance().getLoginInfo();
		// HomeNewFragment starts the page from the main screen
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		// A bare activity is enough to start from, and the intent it records is then opened as the
		// page.
		MyPersonActivity.startPersonActivity(main, me.getMemberGuid(), me.getMemberName(), me.getUserIcon());
		Intent intent = shadowOf(main).getNextStartedActivity();
		final MyPersonActivity page = open(MyPersonActivity.class, intent);
		final View list = page.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An empty info text means the member details have not loaded yet.
				return text(page.findViewById(R.id.listview), R.id.personinfo).length() > 0;
			}
		});
		assertEquals("05月06日 金牛座 龙", text(list, R.id.personinfo));
		assertEquals("张小明", text(list, R.id.teachername));
		assertEquals(page.getString(R.string.male), text(list, R.id.gender));
		ViewGroup info = (ViewGroup) row(list, 0).findViewById(R.id.infolist);
		assertEquals(2, info.getChildCount());
		assertEquals("生活习惯", text(info.getChildAt(0), R.id.type));
		assertEquals("4（非常棒）", text(info.getChildAt(0), R.id.point));

		// Switching tabs reloads the list content, so the first row is polled until it holds the
		// view that tab uses. For topics that is the context text; for photos it is the photo
		// grid.
		list.findViewById(R.id.courpage).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, 0).findViewById(R.id.context) != null;
			}
		});
		assertEquals("小明回家说今天很开心。", text(row(list, 0), R.id.context));

		list.findViewById(R.id.photopage).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, 0).findViewById(R.id.photogv) != null;
			}
		});
		GridView photos = (GridView) row(list, 0).findViewById(R.id.photogv);
		assertEquals(2, photos.getAdapter().getCount());
	}
}
