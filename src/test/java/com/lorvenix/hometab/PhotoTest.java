/*
 * Covers the album beyond deleting and uploading. Publishing with text but no picture is refused
 * and leaves the server's two seed photos. Opening a photo starts the image pager on it, and the
 * pager's save button shares through a chooser that wraps a send intent. The single-image screen
 * saves a long-pressed picture to a file.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorvenix.activity.community.PublishedActivity;
import com.lorvenix.activity.home.MyPhotoActivity;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.activity.other.ImageShowActivity;
import com.lorvenix.home.R;
import com.lorvenix.utils.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The album as listed, viewed and shared; a single picture saved; the upload refused without a picture. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends HomeTabTestBase {

	@Test
	public void albumUploadNeedsAPicture() throws Exception {
		logIn("zhangsan", "123456");
		Intent intent = intentFor(PublishedActivity.class).putExtra(PublishedActivity.TYPE, 1)
				.putExtra(PublishedActivity.CLASSGUID, "");
		PublishedActivity published = open(PublishedActivity.class, intent);
		((EditText) published.findViewById(R.id.published_text)).setText("运动会");
		// Sending with only text must stop at the picture toast, and the album stays at the two
		// seed photos.
		withText(published.findViewById(R.id.title_bar), "发送").performClick();
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		assertEquals(2, albumOnServer().size());
	}

	@Test
	public void photoOpensInThePagerAndIsShared() throws Exception {
		MyPhotoActivity album = openAlbum(2);
		// Row 1 is the second of two rows, so the pager must open at 2 of 2 showing that photo's
		// note.
		row(album.findViewById(R.id.photo), 1).findViewById(R.id.album_image).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
		ImagePagerActivity pager = open(ImagePagerActivity.class, intent);
		// newest first: 画画 (logo), then 秋游 (photo)
		assertEquals("[2/2]秋游", text(pager.getWindow().getDecorView(), R.id.indicator));

		pager.findViewById(R.id.save).performClick();
		// Save hands the image on rather than writing it: the started intent is a chooser whose
		// inner intent is ACTION_SEND.
		Intent chooser = waitForStarted(pager);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}

	@Test
	public void singlePictureIsSavedToAFile() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		String url = server.getUrl() + "files/photo.png";
		ImageShowActivity.StartActivity(url, from);
		ImageShowActivity show = open(ImageShowActivity.class, shadowOf(from).getNextStartedActivity());
		// The long press opens a popup whose save entry downloads the image.
		show.findViewById(R.id.imageview).performLongClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.savephoto).performClick();
		waitForToast("保存图片成功");
		// The path is rebuilt from the photo directory plus the absolute hash code of the URL with
		// .jpg. A non-zero length at that path shows the download was written there.
		File saved = new File(FileUtils.getFilePath(show, "/photo"), Math.abs(url.hashCode()) + ".jpg");
		assertTrue(saved.length() > 0);
	}
}
