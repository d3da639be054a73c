/*
 * Drives the school activity screens against the stub server: a logged-in user waits for the
 * two-row activity list, taps a row to start the detail screen, and the tests check what the
 * detail shows and what a sign-up changes in the detail, the list and the server's recorded
 * doApplies. Each test calls logIn first because the screens read the logged-in account. The call
 * test checks the dialing intent through the application's shadow, before and after CALL_PHONE is
 * granted.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.activity.school.ActivityInfoActivity;
import com.lorvenix.activity.school.ActivityListActivity;
import com.lorvenix.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Activities: the list, the detail with its pictures, signing up and calling the school.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends SchoolTabTestBase {

	@Test
	public void signingUpShowsUnderReviewInDetailAndList() throws Exception {
		logIn("zhangsan", "123456");
		ActivityListActivity list = open(ActivityListActivity.class, intentFor(ActivityListActivity.class));
		final View listView = list.findViewById(R.id.activitylist);
		// Both rows must be present before row() reads them or openRow taps a position; an earlier
		// read would find an empty list.
		waitFor(() -> count(listView) == 2);
		assertEquals("亲子秋游", text(row(listView, 0), R.id.janame));
		assertEquals("未报名", text(row(listView, 0), R.id.has));

		final ActivityInfoActivity info = openRow(list, 0);
		final TextView detail = (TextView) info.findViewById(R.id.jaidetail);
		// the picture in the text is loaded from the server
		waitFor(() -> {
			ImageSpan[] pictures = ((Spanned) detail.getText()).getSpans(0, detail.length(), ImageSpan.class);
			// A span alone isn't enough: the wait only ends once the span's drawable has a
			// non-zero width, that is, once a real picture with a size has been set.
			return pictures.length == 1 && pictures[0].getDrawable().getBounds().width() > 0;
		});
		assertTrue(detail.getText().toString().contains("带上孩子一起去秋游"));
		// Seed counts for row 0 are 0 signed up out of 20; row 1 is full at 1 of 1, which the
		// refusal test relies on.
		assertEquals("已报名：0人/可报名人数：20人", text(info, R.id.limittx));

		info.findViewById(R.id.jaiorder).performClick();
		waitFor(() -> "审核中".equals(text(info, R.id.jaiorder)));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// doApplies grows from the seed's single entry to 2, so the click posted exactly one
		// application.
		assertEquals(2, server.snapshot().getJSONArray("doApplies").size());
		// The list row changes to the same status without being reopened, so the list has to pick
		// up the sign-up made in the detail.
		waitFor(() -> "审核中".equals(text(row(listView, 0), R.id.has)));
	}

	@Test
	public void fullActivityIsRefusedByTheServer() throws Exception {
		logIn("zhangsan", "123456");
		ActivityListActivity list = open(ActivityListActivity.class, intentFor(ActivityListActivity.class));
		final View listView = list.findViewById(R.id.activitylist);
		waitFor(() -> count(listView) == 2);
		final ActivityInfoActivity info = openRow(list, 1);
		waitFor(() -> "已报名：1人/可报名人数：1人".equals(text(info, R.id.limittx)));
		info.findViewById(R.id.jaiorder).performClick();
		// The refusal arrives only as a toast; the button keeps its 报名 label and doApplies stays
		// at its seed size of 1.
		waitForToast("报名人数已满");
		assertEquals("报名", text(info, R.id.jaiorder));
		assertEquals(1, server.snapshot().getJSONArray("doApplies").size());
	}

	@Test
	public void callButtonDialsTheSchoolOnlyWithThePhonePermission() throws Exception {
		logIn("zhangsan", "123456");
		ActivityListActivity list = open(ActivityListActivity.class, intentFor(ActivityListActivity.class));
		final View listView = list.findViewById(R.id.activitylist);
		waitFor(() -> count(listView) == 2);
		ActivityInfoActivity info = openRow(list, 0);

		info.findViewById(R.id.askimg).performClick();
		// The contact dialog is a PopupWindow, so it is fetched from the application shadow and
		// not from the dialog shadows.
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("010-12345678", text(dialog.getContentView(), R.id.content));
		dialog.getContentView().findViewById(R.id.sure).performClick();
		// Without CALL_PHONE the confirm button starts no activity at all.
		assertNull(shadowOf(info).getNextStartedActivity());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// This time the dialog is opened from the text label asktx instead of the image, so both
		// entry points must lead to the same dialog.
		info.findViewById(R.id.asktx).performClick();
		dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		dialog.getContentView().findViewById(R.id.sure).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel: URI carries the number exactly as the dialog shows it, dash included.
		assertEquals("tel:010-12345678", call.getData().toString());
	}

	/** Taps row i of the list (position i + 1 below the pull header) and opens the detail. */
	private static ActivityInfoActivity openRow(ActivityListActivity list, int i) throws Exception {
		AbsListView lv = ((PullToRefreshListView) list.findViewById(R.id.activitylist)).getRefreshableView();
		// The pull header occupies position 0 of the inner list, so for example data row 0 is
		// clicked at position 1.
		lv.performItemClick(null, i + 1, 0);
		// The click only records the started intent; the detail activity is then built from that
		// intent by open.
		Intent next = waitForStarted(list);
		assertEquals(ActivityInfoActivity.class.getName(), next.getComponent().getClassName());
		return open(ActivityInfoActivity.class, next);
	}
}
