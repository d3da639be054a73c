/*
 * Checks the album's delete mode. A long press on any picture shows the delete button on every
 * row, and pressing one removes that photo from the grid and from the server. The photo's guid is
 * kept as the delete button's tag and is used to confirm it is gone from the server's album.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.lorvenix.activity.home.MyPhotoActivity;
import com.lorvenix.home.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delete mode of the album. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDeleteTest extends HomeTabTestBase {

	@Test
	public void longPressEntersDeleteModeAndDeleteRemovesThePhoto() throws Exception {
		final MyPhotoActivity album = openAlbum(2);
		View grid = album.findViewById(R.id.photo);
		View first = row(grid, 0);
		assertEquals(View.GONE, first.findViewById(R.id.delete).getVisibility());
		first.findViewById(R.id.album_image).performLongClick();
		// The row is looked up again after the long press, so the check reads the view as it is
		// now bound, not the one fetched before.
		first = row(grid, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.delete).getVisibility());
		assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.delete).getVisibility());

		String guid = (String) first.findViewById(R.id.delete).getTag();
		first.findViewById(R.id.delete).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(album.findViewById(R.id.photo)) == 1;
			}
		});
		assertEquals(1, albumOnServer().size());
		// Searching the serialized album for the guid confirms that the photo that was pressed,
		// not just any photo, was removed.
		assertTrue(!JSONArray.toJSONString(albumOnServer()).contains(guid));
	}
}
