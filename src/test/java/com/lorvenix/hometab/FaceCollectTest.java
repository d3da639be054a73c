/*
 * Checks the face-collection screen against the stub server. A photo is picked through the popup's
 * album entry by feeding a file URI back as the activity result, then uploaded. The server's
 * recorded faces entry must name the child and hold the same bytes as the file. Without a picked
 * photo the upload is refused and nothing reaches the server.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.lorvenix.activity.home.FaceCollectActivity;
import com.lorvenix.home.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceCollectTest extends HomeTabTestBase {

	@Test
	public void pickedPhotoIsUploadedAsTheChildsFace() throws Exception {
		logIn("zhangsan", "123456");
		FaceCollectActivity face = open(FaceCollectActivity.class, intentFor(FaceCollectActivity.class));
		assertEquals("张小明", text(face.getWindow().getDecorView(), R.id.face_member));

		face.findViewById(R.id.face_img).performClick();
		// The popup is tracked by the application shadow, so it is fetched there rather than from
		// the activity.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		withText(popup.getContentView(), "从相册选择").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(face).getNextStartedActivityForResult();
		File chosen = pickedPhoto("face.png");
		// This delivers the picker's answer as RESULT_OK with the file's URI as data, in the shape
		// a gallery app returns.
		shadowOf(face).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

		face.findViewById(R.id.face_upload).performClick();
		waitForToast("上传成功");
		assertTrue(face.isFinishing());
		// The snapshot is read after the success toast, so the upload has been recorded. There
		// must be one entry, tied to MEMBER, whose stored picture equals the chosen file byte for
		// byte.
		JSONArray faces = server.snapshot().getJSONArray("faces");
		assertEquals(1, faces.size());
		assertEquals(MEMBER, faces.getJSONObject(0).getString("member"));
		assertArrayEquals(Files.readAllBytes(chosen.toPath()), server.getFile(faces.getJSONObject(0).getString("picture")));
	}

	@Test
	public void uploadWithoutPhotoIsRefused() throws Exception {
		logIn("zhangsan", "123456");
		FaceCollectActivity face = open(FaceCollectActivity.class, intentFor(FaceCollectActivity.class));
		face.findViewById(R.id.face_upload).performClick();
		assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());
		// A null faces array means no upload was recorded at all, which is stronger than an empty
		// one.
		assertEquals(null, server.snapshot().getJSONArray("faces"));
	}
}
