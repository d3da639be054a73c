/*
 * Checks the class photo list and the image viewer it starts. zhangsan sees a single album with
 * two pictures; tapping the second one sends every URL of the album to ImagePagerActivity, which
 * opens on that picture. lisi, an account with no school, gets the empty view instead.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.activity.school.ClassPhotosActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Class photos: the child's class albums and the image viewer they open.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassPhotosTest extends SchoolTabTestBase {

	@Test
	public void childsClassAlbumOpensTheTappedPictureInTheViewer() throws Exception {
		logIn("zhangsan", "123456");
		ClassPhotosActivity photos = open(ClassPhotosActivity.class, intentFor(ClassPhotosActivity.class));
		final View listView = photos.findViewById(R.id.tplist);
		// only the album of the child's own class
		waitFor(() -> count(listView) == 1);
		View album = row(listView, 0);
		assertEquals("大一班", text(album, R.id.tpclass));
		assertEquals("2015年10月26日", text(album, R.id.tptime));
		GridView grid = (GridView) album.findViewById(R.id.tplayout);
		assertEquals(2, grid.getAdapter().getCount());

		// Cell 1 is built straight from the grid's adapter and its image is clicked; it is the
		// album's second picture.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.photoimg).performClick();
		Intent viewer = waitForStarted(photos);
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		String[] urls = viewer.getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS);
		assertEquals(2, urls.length);
		// The URL array keeps the album's order, so index 1 is the picture that was tapped.
		assertTrue(urls[1].endsWith("files/logo.png"));

		ImagePagerActivity pager = open(ImagePagerActivity.class, viewer);
		// The viewer starts on the tapped index 1, and the indicator shows it one-based as [2/2],
		// followed by the picture's title.
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("[2/2]美术课作品", text(pager, R.id.indicator));
	}

	@Test
	public void userWithoutSchoolSeesTheEmptyView() throws Exception {
		logIn("lisi", "123456");
		final ClassPhotosActivity photos = open(ClassPhotosActivity.class, intentFor(ClassPhotosActivity.class));
		// The empty view is the only sign that loading has finished, so the wait is on it and not
		// on the row count.
		waitFor(() -> photos.findViewById(R.id.noneview).getVisibility() == View.VISIBLE);
		assertEquals(0, count(photos.findViewById(R.id.tplist)));
	}
}
