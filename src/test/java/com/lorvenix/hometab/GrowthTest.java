/*
 * Opens the growth record for the logged-in parent's child and waits for its two entries. It
 * checks they are shown newest first, with title, text and a formatted timestamp. Clicking the
 * picture in the photo entry starts the image pager with the server's full URL to that file.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvenix.activity.home.GrowthActivity;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.home.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrowthTest extends HomeTabTestBase {

	@Test
	public void childsRecordIsListedNewestFirstAndPhotoOpens() throws Exception {
		logIn("zhangsan", "123456");
		GrowthActivity growth = open(GrowthActivity.class, intentFor(GrowthActivity.class));
		final View list = growth.findViewById(R.id.gulist);
		// Counting before the load finishes would give 0, so the test waits for exactly two rows.
		// After that, the empty-state view must be hidden.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == 2;
			}
		});
		assertEquals(View.GONE, growth.findViewById(R.id.noneview).getVisibility());
		View first = row(list, 0);
		assertEquals("入园签到", text(first, R.id.gctxtitle));
		assertEquals("张小明 08:05 入园", text(first, R.id.gctxtv));
		assertEquals("2015年10月30日 08:05", text(first, R.id.gtimetv));

		View photo = row(list, 1);
		assertEquals("上传照片", text(photo, R.id.gctxtitle));
		photo.findViewById(R.id.gctximg).performClick();
		// The pager is started from the application context, so its intent is taken from the
		// application shadow, not the activity's.
		Intent pager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(server.getUrl() + "files/photo.png", pager.getStringExtra(ImagePagerActivity.EXTRA_IMAGE_URL));
	}
}
