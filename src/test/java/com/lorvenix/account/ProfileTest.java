/*
 * Checks the profile screen against the class's SchoolServer. A photo picked from the gallery goes
 * through the crop step and is uploaded, and the server's stored file must match it byte for byte.
 * A birthday chosen on the picker wheels is saved to the server and shown on the profile. A bad
 * mail and an empty nickname are refused. A destroyed profile page ignores later user-info
 * broadcasts. find and withText locate views by class or shown text, so the tests can reach popups
 * and dialogs that have no ids.
 */
package com.lorvenix.account;

import static com.lorvenix.account.RegisterTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.other.ModifyInfoActivity;
import com.lorvenix.activity.other.SelfInfoActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.view.pickerview.TimePickerDialog;
import com.lorvenix.view.pickerview.wheel.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The profile: a chosen photo becomes the user's icon, and the birthday is changed with the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestBase {

	/** All views of the given class under the view, in layout order. */
	private static <V extends View> List<V> find(View view, Class<V> type) {
		// Walks depth-first in pre-order, so the root comes first and each group comes before its
		// children, in child order.
		List<V> out = new ArrayList<V>();
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return out;
	}

	private static TextView withText(View root, String text) {
		for (TextView t : find(root, TextView.class)) {
			if (text.equals(t.getText().toString())) {
				return t;
			}
		}
		// Throws AssertionError, not returning null, so a missing text fails the test right here.
		throw new AssertionError("no view shows " + text);
	}

	@Test
	public void chosenPhotoBecomesTheIcon() throws Exception {
		logIn("zhangsan", "123456");
		SelfInfoActivity self = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
		// Tapping the icon row shows a popup of choices rather than starting a screen.
		self.findViewById(R.id.imglayout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		withText(popup.getContentView(), "从相册选择").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(self).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

		byte[] photo = Files.readAllBytes(new File("stubs/server/files/photo.png").toPath());
		File chosen = new File(self.getCacheDir(), "chosen.png");
		Files.write(chosen.toPath(), photo);
		// The photo is copied into the cache, and its file Uri is returned as the gallery's answer
		// to the pick request.
		shadowOf(self).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

		// the crop screen writes the cropped picture where it is asked to
		ShadowActivity.IntentForResult crop = shadowOf(self).getNextStartedActivityForResult();
		// After the pick, the screen asks the system crop action for a result of its own.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Nothing crops under Robolectric, so the test writes the photo to the output path the
		// crop request named.
		Files.write(new File(out.getPath()).toPath(), photo);
		// An empty data intent is enough, since the result is the file just written.
		shadowOf(self).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		toast("上传成功");
		String icon = server.getUser("zhangsan").getString("icon");
		assertEquals(icon, App.getInstance().getLoginInfo().getUserIcon());
		// The server's icon value is the name under which the uploaded bytes are stored, and those
		// bytes must equal the chosen photo.
		assertArrayEquals(photo, server.getFile(icon));
	}

	@Test
	public void birthdayPickedIsStored() throws Exception {
		logIn("zhangsan", "123456");
		SelfInfoActivity self = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
		// The seed's birthday for zhangsan.
		assertEquals("1985-03-02", ((TextView) self.findViewById(R.id.infobirth)).getText().toString());
		self.findViewById(R.id.birthlayout).performClick();
		Intent next = shadowOf(self).getNextStartedActivity();
		// The extra "id" tells ModifyInfoActivity which field to edit.
		assertEquals("birth", next.getStringExtra("id"));

		ModifyInfoActivity modify = open(ModifyInfoActivity.class, next);
		modify.findViewById(R.id.mbirth).performClick();
		// The picker is a dialog fragment added by a transaction, so it appears only after the
		// looper runs.
		waitFor(() -> modify.getSupportFragmentManager().findFragmentByTag("TimePickerDialog") != null);
		Dialog dialog = ((TimePickerDialog) modify.getSupportFragmentManager()
				.findFragmentByTag("TimePickerDialog")).getDialog();
		View root = dialog.getWindow().getDecorView();
		List<WheelView> wheels = find(root, WheelView.class);
		// Moves the first wheel 20 positions back, without animation, so the picked date differs
		// from the stored one.
		wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() - 20, false);
		// The first three wheels are read as year, month and day. Values 1965, 3 and 2 give
		// "1965-03-02".
		String picked = String.format("%04d-%02d-%02d", wheels.get(0).getCurrentValue(),
				wheels.get(1).getCurrentValue(), wheels.get(2).getCurrentValue());
		withText(root, "确定").performClick();
		assertEquals(picked, ((TextView) modify.findViewById(R.id.mbirth)).getText().toString());

		// right_right_bt sends the edited field to the server.
		modify.findViewById(R.id.right_right_bt).performClick();
		toast("修改成功");
		assertEquals(picked, server.getUser("zhangsan").getString("birthday"));
		waitFor(() -> picked.equals(((TextView) self.findViewById(R.id.infobirth)).getText().toString()));
	}

	@Test
	public void badMailAndEmptyNicknameAreRefused() throws Exception {
		logIn("zhangsan", "123456");
		ModifyInfoActivity mail = open(ModifyInfoActivity.class,
				intentFor(ModifyInfoActivity.class).putExtra("id", "mail"));
		((EditText) mail.findViewById(R.id.infoedit)).setText("not-a-mail");
		mail.findViewById(R.id.right_right_bt).performClick();
		toast("邮件格式不合法");
		ModifyInfoActivity nick = open(ModifyInfoActivity.class,
				intentFor(ModifyInfoActivity.class).putExtra("id", "nike"));
		((EditText) nick.findViewById(R.id.infoedit)).setText("");
		nick.findViewById(R.id.right_right_bt).performClick();
		toast("昵称不能为空");
		// A refused form stays open.
		assertFalse(nick.isFinishing());
		// The refused mail never reached the server, so the seed's address remains.
		assertEquals("zhangsan@example.com", server.getUser("zhangsan").getString("email"));
	}

	@Test
	public void closedAccountPageNoLongerFollowsChanges() throws Exception {
		logIn("zhangsan", "123456");
		// The controller is kept so the test can drive the page's lifecycle itself.
		ActivityController<SelfInfoActivity> page = Robolectric.buildActivity(SelfInfoActivity.class).setup();
		TextView sex = (TextView) page.get().findViewById(R.id.infosex);
		page.pause().stop().destroy();
		// The login info changes only after the page is destroyed.
		App.getInstance().getLoginInfo().setSex("女");
		LocalBroadcastManager.getInstance(App.getInstance())
				.sendBroadcast(new Intent("com.lorvenix.connect.CHANGE_USER_INFO"));
		// Runs the main looper so the local broadcast is delivered to any receiver still
		// registered.
		shadowOf(Looper.getMainLooper()).idle();
		// "男" is the value the page showed before it was destroyed; a page that still listened
		// would now show "女".
		assertEquals("男", sex.getText().toString());
	}
}
