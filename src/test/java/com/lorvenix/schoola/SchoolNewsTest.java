/*
 * Checks the school news screens: the list shows the seed's three items, and tapping one starts
 * SchoolVisitActivity carrying that item's guid. The detail hands its HTML to the web view through
 * loadDataWithBaseURL, and the page's reading count matches the item's clickCount on the server,
 * which newsClicks reads. The share button starts a chooser only after the share picture has been
 * fetched, and does nothing if the news never loaded.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvenix.activity.school.SchoolVisitActivity;
import com.lorvenix.activity.school.SchoolVisitListActivity;
import com.lorvenix.home.R;
import com.lorvenix.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * School news: the paged list and one news item with its share.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsTest extends SchoolTabTestBase {

	@Test
	public void listShowsTheSchoolsNewsAndOpensOneToReadAndShare() throws Exception {
		logIn("zhangsan", "123456");
		SchoolVisitListActivity list = open(SchoolVisitListActivity.class, intentFor(SchoolVisitListActivity.class));
		final View listView = list.findViewById(R.id.schoolvisit_listview);
		waitFor(() -> count(listView) == 3);
		assertEquals(View.GONE, list.findViewById(R.id.noneview).getVisibility());
		View first = row(listView, 0);
		assertEquals("秋季运动会圆满结束", text(first, R.id.title));
		assertEquals("2015年10月28日", text(first, R.id.time));

		first.performClick();
		Intent next = waitForStarted(list);
		assertEquals(SchoolVisitActivity.class.getName(), next.getComponent().getClassName());
		// The intent carries the tapped item's guid, which is the first news item in the seed.
		assertEquals("f1000000-0000-0000-0000-000000000001", next.getStringExtra(SchoolVisitActivity.NewsGuid));
		final SchoolVisitActivity news = open(SchoolVisitActivity.class, next);
		final ProgressWebView page = (ProgressWebView) news.findViewById(R.id.schoolview);
		// the page is handed over as it is, # and % included
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// This is the HTML exactly as it was passed to loadDataWithBaseURL.
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("本周五我园举行了秋季亲子运动会。"));
		assertTrue(html.contains("阅读量：13"));
		// The style's colour and width reach the page intact.
		assertTrue(html.contains("background-color:#FFFFFF") && html.contains("max-width:100%"));
		// The count shown on the page equals the clickCount stored for item 0.
		assertEquals(13, newsClicks(0));

		news.findViewById(R.id.right_right_bt).performClick();
		Intent chooser = waitForStarted(news);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(share);
		// The share text is the title, a newline, then the start of the news content.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("秋季运动会圆满结束\n本周五我园"));
	}

	@Test
	public void sharePictureIsFetchedAfterTheTap() throws Exception {
		logIn("zhangsan", "123456");
		SchoolVisitActivity news = open(SchoolVisitActivity.class, intentFor(SchoolVisitActivity.class)
				.putExtra(SchoolVisitActivity.NewsGuid, "f1000000-0000-0000-0000-000000000001"));
		final ProgressWebView page = (ProgressWebView) news.findViewById(R.id.schoolview);
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		news.findViewById(R.id.right_right_bt).performClick();
		// the tap returns at once; the share opens once the picture has come
		assertNull(shadowOf(news).getNextStartedActivity());
		assertEquals(Intent.ACTION_CHOOSER, waitForStarted(news).getAction());
	}

	@Test
	public void shareBeforeTheNewsHasLoadedDoesNothing() throws Exception {
		logIn("zhangsan", "123456");
		// the news can't be had while the server can't be reached
		pointAt(NO_SERVER);
		// Clears toasts left by earlier steps so that waitForToast can only match this screen's
		// failure.
		ShadowToast.reset();
		SchoolVisitActivity news = open(SchoolVisitActivity.class, intentFor(SchoolVisitActivity.class)
				.putExtra(SchoolVisitActivity.NewsGuid, "f1000000-0000-0000-0000-000000000001"));
		waitForToast("网络连接异常，请稍后重试");
		// With no news loaded, the share tap starts no activity.
		news.findViewById(R.id.right_right_bt).performClick();
		assertNull(shadowOf(news).getNextStartedActivity());
	}

	@Test
	public void userWithoutSchoolSeesTheEmptyView() throws Exception {
		logIn("lisi", "123456");
		final SchoolVisitListActivity list = open(SchoolVisitListActivity.class,
				intentFor(SchoolVisitListActivity.class));
		waitFor(() -> list.findViewById(R.id.noneview).getVisibility() == View.VISIBLE);
		assertEquals(0, count(list.findViewById(R.id.schoolvisit_listview)));
	}

	private static int newsClicks(int i) {
		// Reads item i's clickCount from the server's current data.
		return server.snapshot().getJSONArray("news").getJSONObject(i).getIntValue("clickCount");
	}
}
