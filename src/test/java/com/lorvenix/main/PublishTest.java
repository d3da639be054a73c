/*
 * Walks the publish flow end to end. A real image file is written to the cache and registered in
 * PhoneAlbums under the media authority. The test then goes from the Community tab's publish
 * button to the publish screen, into the picture picker and back, and sends the topic; each screen
 * is opened by hand and the picker's result is delivered with receiveResult. The server snapshot
 * must then hold a note with the account's class, one picture and the same bytes as the file. The
 * second test sends with no text and expects a refusal with no note added.
 */
package com.lorvenix.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvenix.activity.community.PublishedActivity;
import com.lorvenix.activity.community.TopicPicSelectActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.adapter.TopicAdapter;
import com.lorvenix.home.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a topic with text and a picture from the phone's albums.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends MainTestBase {

	/**
	 * Clicks a grid item with a freshly built row view, the position doubling as the id.
	 */
	private static void click(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void topicWithTextAndPictureShowsInList() throws Exception {
		// The provider must be set up for the media authority before the picker queries the
		// external images uri.
		Robolectric.setupContentProvider(PhoneAlbums.class, "media");
		// The bytes are kept so the stored picture can be compared with them at the end.
		byte[] png = Files.readAllBytes(new File("stubs/server/files/photo.png").toPath());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.png");
		Files.write(picture.toPath(), png);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
		// The bucket name groups the row into an album, which the picker lists as "Camera (1)".
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

		FunctionActivity main = openMain("zhangsan");
		final View community = page(main, COMMUNITY);
		final TopicAdapter topics = CommunityTest.topics(community);
		waitFor(() -> topics.getCount() > 0);
		// The count before publishing; after sending, the list must grow by exactly one.
		final int shown = topics.getCount();
		community.findViewById(R.id.right_right_bt).performClick();
		Intent publishIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		PublishedActivity publish = open(PublishedActivity.class, publishIntent);
		GridView pictures = (GridView) publish.findViewById(R.id.published_pics);
		// Before any pick the grid holds one cell, and it holds two after one picture is picked.
		assertEquals(1, pictures.getAdapter().getCount());

		click(pictures, 0);
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(TopicPicSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		TopicPicSelectActivity select = open(TopicPicSelectActivity.class, pick.intent);
		ListView albums = (ListView) select.findViewById(R.id.pic_bucket_list);
		assertEquals("Camera (1)", albums.getAdapter().getItem(0));
		albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
		click((GridView) select.findViewById(R.id.pic_grid), 0);
		select.findViewById(R.id.right_right_text_bt).performClick();
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

		// The result is delivered with null data, so the count of two below shows that the publish
		// screen does not need the result intent to show the pick.
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, null);
		assertEquals(2, pictures.getAdapter().getCount());
		((EditText) publish.findViewById(R.id.published_text)).setText("今天的手工作品");
		publish.findViewById(R.id.right_right_text_bt).performClick();
		waitForToast("发布成功");
		assertTrue(publish.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

		waitFor(() -> topics.getCount() == shown + 1);
		// The new topic is expected in row 0.
		assertEquals("今天的手工作品", ((TextView) topics.getView(0, null, null).findViewById(R.id.context)).getText().toString());
		JSONArray notes = server.snapshot().getJSONArray("notes");
		// The last note in the snapshot is taken as the one just sent.
		JSONObject note = notes.getJSONObject(notes.size() - 1);
		assertEquals("e0000000-0000-0000-0000-000000000001", note.getString("class"));
		assertEquals(1, note.getJSONArray("pictures").size());
		assertArrayEquals(png, server.getFile(note.getJSONArray("pictures").getString(0)));
	}

	@Test
	public void emptyTopicIsRefused() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		View community = page(main, COMMUNITY);
		waitFor(() -> CommunityTest.topics(community).getCount() > 0);
		// The note count is read before clicking, so the check below shows that the refused send
		// stored nothing.
		int before = server.snapshot().getJSONArray("notes").size();
		community.findViewById(R.id.right_right_bt).performClick();
		Intent publishIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		PublishedActivity publish = open(PublishedActivity.class, publishIntent);
		publish.findViewById(R.id.right_right_text_bt).performClick();
		// The toast is read at once, without waiting, so the refusal happens on the click itself.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.snapshot().getJSONArray("notes").size());
	}
}
