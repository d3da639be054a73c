/*
 * Covers the lesson record screen, its hours popup and the course pages it leads to. openRecord
 * logs in and waits until both the course list and the hours total have loaded, since they arrive
 * separately. The tests check the hours left and per-course rows, and that a card reload while the
 * details popup shows swaps in a new popup. They also check that a failed pull-to-refresh still
 * stops the spinner and that an account with no child still loads a card. Only a signed course
 * leads on to a ticket page, whose HTML must hold the course and its note.
 */
package com.lorvenix.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.activity.home.LessonCostActivity;
import com.lorvenix.activity.home.LessonCostDetailActivity;
import com.lorvenix.activity.home.LessonRecordActivity;
import com.lorvenix.home.R;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonTest extends HomeTabTestBase {

	private LessonRecordActivity openRecord() throws Exception {
		logIn("zhangsan", "123456");
		final LessonRecordActivity record = open(LessonRecordActivity.class, intentFor(LessonRecordActivity.class));
		waitFor(new Callable<Boolean>() {
			// Both conditions are needed, because the three rows can appear before the card total
			// is filled in.
			public Boolean call() {
				return count(record.findViewById(R.id.listview)) == 3
						&& text(record.getWindow().getDecorView(), R.id.sum).length() > 0;
			}
		});
		return record;
	}

	@Test
	public void cardShowsHoursLeftAndCoursesAreListed() throws Exception {
		LessonRecordActivity record = openRecord();
		// 10 + 6 hours bought, 1.5 (美术) and 1 (舞蹈) used by the signed courses
		assertEquals("13.5", text(record.getWindow().getDecorView(), R.id.sum));
		// Sixteen hours bought less 2.5 used gives the 13.5 checked above.
		View list = record.findViewById(R.id.listview);
		View newest = row(list, 0);
		assertEquals("美术", text(newest, R.id.hname));
		assertEquals("2015年10月31日 09:00-10:30", text(newest, R.id.ctime));
		assertEquals("未签到", text(newest, R.id.crightbt));
		// The second row is a signed course, so its right-hand text is the hours it cost, shown as
		// -1.0.
		assertEquals("-1.0", text(row(list, 1), R.id.crightt));

		// Clicking the card opens a popup with one row per course kind. The art row shows 8.5,
		// which is its 10 hours less the 1.5 used.
		record.findViewById(R.id.relative_layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView details = (ListView) popup.getContentView().findViewById(R.id.listview);
		assertEquals(2, details.getAdapter().getCount());
		View art = details.getAdapter().getView(0, null, details);
		assertEquals("美术", text(art, R.id.name));
		assertEquals("8.5", text(art, R.id.num));
	}

	@Test
	public void cardArrivingWhileDetailsShowReplacesThePopup() throws Exception {
		final LessonRecordActivity record = openRecord();
		record.findViewById(R.id.relative_layout).performClick();
		// dialog is read straight off the activity. Keeping this reference lets the test tell the
		// old popup from a new one.
		final PopupWindow shown = record.dialog;
		assertTrue(shown.isShowing());
		// The pull reloads the card, and the wait ends only when dialog points to a different
		// PopupWindow. After that, the old popup must be dismissed and the new one showing.
		pull((PullToRefreshListView) record.findViewById(R.id.listview));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return record.dialog != shown;
			}
		});
		assertFalse(shown.isShowing());
		assertTrue(record.dialog.isShowing());
	}

	@Test
	public void failedRefreshStopsSpinning() throws Exception {
		LessonRecordActivity record = openRecord();
		// From here on, requests go to NO_SERVER, so the refresh fails. The test passes only once
		// the list stops refreshing despite the failure.
		pointAt(NO_SERVER);
		final PullToRefreshListView list = (PullToRefreshListView) record.findViewById(R.id.listview);
		pull(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !list.isRefreshing();
			}
		});
	}

	@Test
	public void accountWithoutChildOpensTheRecord() throws Exception {
		logIn("wangfang", "123456");
		final LessonRecordActivity record = open(LessonRecordActivity.class, intentFor(LessonRecordActivity.class));
		// card is private, so it is read by reflection. Waiting until it is set shows the card
		// load finished for an account without a child, after which the hours total stays empty.
		final Field card = LessonRecordActivity.class.getDeclaredField("card");
		card.setAccessible(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return card.get(record) != null;
			}
		});
		assertEquals("", text(record.getWindow().getDecorView(), R.id.sum));
	}

	@Test
	public void signedCourseOpensItsTicket() throws Exception {
		LessonRecordActivity record = openRecord();
		// Row 1 is the signed dance course. Row 0 is the unsigned one used by
		// unsignedCourseHasNoTicket.
		row(record.findViewById(R.id.listview), 1).performClick();
		Intent next = shadowOf(record).getNextStartedActivity();
		LessonCostActivity cost = open(LessonCostActivity.class, next);
		assertEquals("舞蹈", text(cost.getWindow().getDecorView(), R.id.name));
		assertEquals("赵老师", text(cost.getWindow().getDecorView(), R.id.teacher));
		assertEquals("准时", text(cost.getWindow().getDecorView(), R.id.state));
		assertEquals(View.VISIBLE, cost.findViewById(R.id.ticket_layout).getVisibility());

		cost.findViewById(R.id.ticket_layout).performClick();
		Intent ticket = shadowOf(cost).getNextStartedActivity();
		assertEquals(LessonCostDetailActivity.class.getName(), ticket.getComponent().getClassName());
		LessonCostDetailActivity detail = open(LessonCostDetailActivity.class, ticket);
		final WebView web = (WebView) detail.findViewById(R.id.schoolview);
		// The ticket page loads its WebView asynchronously. Once a URL has been loaded, that file
		// is read back from the stub server as UTF-8 and checked for the course name and the note.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		String page = new String(server.getFile(shadowOf(web).getLastLoadedUrl()), Charset.forName("UTF-8"));
		assertTrue(page, page.contains("舞蹈") && page.contains("动作很协调。"));
		assertEquals(View.GONE, detail.findViewById(R.id.noneview).getVisibility());
	}

	@Test
	public void unsignedCourseHasNoTicket() throws Exception {
		LessonRecordActivity record = openRecord();
		row(record.findViewById(R.id.listview), 0).performClick();
		LessonCostActivity cost = open(LessonCostActivity.class, shadowOf(record).getNextStartedActivity());
		assertEquals("未签到", text(cost.getWindow().getDecorView(), R.id.state));
		// An unsigned course shows the unsigned state and hides the ticket entry, so nothing leads
		// to the detail page.
		assertEquals(View.GONE, cost.findViewById(R.id.ticket_layout).getVisibility());
	}
}
