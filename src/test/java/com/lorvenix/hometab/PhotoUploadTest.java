/*
 * Follows adding a picture to the album through three screens. The album's right button opens a
 * popup whose album entry starts the picture picker for a result. The test puts a file path into
 * Bimp.paths and returns RESULT_OK, and the album then starts PublishedActivity for a result.
 * Sending there uploads the note and picture and finishes with RESULT_OK. Once that result is
 * handed back, the album reloads to three photos.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.lorvenix.activity.community.Bimp;
import com.lorvenix.activity.community.PublishedActivity;
import com.lorvenix.activity.community.TopicPicSelectActivity;
import com.lorvenix.activity.home.MyPhotoActivity;
import com.lorvenix.home.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Adding a picture to the album. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest extends HomeTabTestBase {

	@Test
	public void pickedPictureIsUploadedToTheAlbum() throws Exception {
		MyPhotoActivity album = openAlbum(2);
		album.findViewById(R.id.right_right_bt).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		withText(popup.getContentView(), "从相册选择").performClick();
		ShadowActivity.IntentForResult select = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(TopicPicSelectActivity.class.getName(), select.intent.getComponent().getClassName());
		// what the picture picker leaves when a picture is ticked and done is pressed
		File picked = pickedPhoto("album.png");
		// The picker's result carries no data, and the album takes the chosen picture from
		// Bimp.paths. The path must therefore be added before the result is delivered.
		Bimp.paths.add(picked.getAbsolutePath());
		shadowOf(album).receiveResult(select.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult publish = shadowOf(album).getNextStartedActivityForResult();
		PublishedActivity published = open(PublishedActivity.class, publish.intent);
		((EditText) published.findViewById(R.id.published_text)).setText("运动会");
		withText(published.findViewById(R.id.title_bar), "发送").performClick();
		waitForToast("上传成功");
		assertTrue(published.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(published).getResultCode());
		// Index 2 is the new photo, after the two seed photos. Its note and its stored large image
		// must match what was sent.
		JSONObject added = albumOnServer().getJSONObject(2);
		assertEquals("运动会", added.getString("notes"));
		assertArrayEquals(Files.readAllBytes(picked.toPath()), server.getFile(added.getString("large")));

		// The album reloads only when it receives PublishedActivity's result, which the test has
		// to deliver by hand.
		shadowOf(album).receiveResult(publish.intent, Activity.RESULT_OK, null);
		final View grid = album.findViewById(R.id.photo);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(grid) == 3;
			}
		});
	}
}
