/*
 * Walks the questionnaire flow: the evaluation list starts TextFragment, an activity whose begin
 * button loads the questions into a ViewPager with one fragment per question. Clicking an answer
 * moves the pager to the next page, and the commit on the last page posts the answers. The
 * server's new questionnaireResults entry holds the score and a guid, and the started
 * TestResultShowActivity's URL ends with that guid. Other tests recreate the screen, destroy it
 * while the answers are being sent, and open an id the seed does not have.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.activity.school.EvaluationActivity;
import com.lorvenix.activity.school.TestResultShowActivity;
import com.lorvenix.data.TestResultBack;
import com.lorvenix.fragment.TextFragment;
import com.lorvenix.home.R;
import com.lorvenix.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Evaluations: the questionnaire list, answering one question a page, and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends SchoolTabTestBase {

	@Test
	public void answeringEveryQuestionShowsTheScoredResult() throws Exception {
		logIn("zhangsan", "123456");
		EvaluationActivity list = open(EvaluationActivity.class, intentFor(EvaluationActivity.class));
		final View listView = list.findViewById(R.id.evaluatlist);
		waitFor(() -> count(listView) == 1);
		assertEquals("幼儿习惯测评", text(row(listView, 0), R.id.testname));
		assertEquals("1人", text(row(listView, 0), R.id.count));

		AbsListView lv = ((PullToRefreshListView) listView).getRefreshableView();
		// Position 1 is the first data row, because position 0 is the pull header.
		lv.performItemClick(null, 1, 0);
		final TextFragment test = open(TextFragment.class, waitForStarted(list));
		assertEquals("请根据孩子近一个月的表现作答", text(test, R.id.tip));
		test.findViewById(R.id.begin).performClick();
		final ViewPager pager = (ViewPager) test.findViewById(R.id.testpagetab);
		// The adapter is only set once the questions have arrived, so no page can be read before
		// this.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals("/2", text(test, R.id.all));

		((ViewGroup) page(pager, 0).findViewById(R.id.answerlayout)).getChildAt(0).performClick();
		// One answer click on page 0 moves the pager to index 1, and the one-based counter then
		// reads 2, next to the total /2.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2", text(test, R.id.current));
		View last = page(pager, 1);
		assertEquals("孩子按时睡觉吗？", text(last, R.id.question));
		((ViewGroup) last.findViewById(R.id.answerlayout)).getChildAt(0).performClick();
		last.findViewById(R.id.commit).performClick();

		Intent next = waitForStarted(test);
		assertEquals(TestResultShowActivity.class.getName(), next.getComponent().getClassName());
		// The result screen takes the place of the test screen, which is already finishing.
		assertTrue(test.isFinishing());
		// Index 1 is the result just posted; the seed's own entry sits at index 0.
		JSONObject result = server.snapshot().getJSONArray("questionnaireResults").getJSONObject(1);
		assertEquals(20, result.getIntValue("score"));
		String url = ((TestResultBack) next.getSerializableExtra(TestResultShowActivity.RESULT)).getUrl();
		// The URL ends with the guid the server assigned, which ties the result page to that
		// stored result.
		assertTrue(url.endsWith(result.getString("guid")));

		TestResultShowActivity show = open(TestResultShowActivity.class, next);
		// The web view loads exactly the URL carried in the result extra.
		assertEquals(url, shadowOf((ProgressWebView) show.findViewById(R.id.test_result)).getLastLoadedUrl());
	}

	/** A page rebuilt after the screen is recreated (a rotation) still shows its question. */
	@Test
	public void pageKeepsItsQuestionWhenRecreated() throws Exception {
		ActivityController<TextFragment> screen = startTest();
		String question = text(page(pager(screen.get()), 0), R.id.question);
		screen.recreate();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// finds the page 0 fragment that the fragment manager restored after recreation.
		Fragment rebuilt = screen.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.testpagetab + ":0");
		assertEquals(question, text(rebuilt.getView(), R.id.question));
	}

	/** Leaving the test while its answers are being sent closes it quietly. */
	@Test
	public void leavingWhileSendingOpensNoResult() throws Exception {
		ActivityController<TextFragment> screen = startTest();
		final ViewPager pager = pager(screen.get());
		((ViewGroup) page(pager, 0).findViewById(R.id.answerlayout)).getChildAt(0).performClick();
		View last = page(pager, 1);
		((ViewGroup) last.findViewById(R.id.answerlayout)).getChildAt(0).performClick();
		last.findViewById(R.id.commit).performClick();
		TextFragment test = screen.get();
		// The screen is torn down right after commit, while the post may still be in flight.
		screen.pause().stop().destroy();
		// The answers are still stored on the server, giving 1 seed entry plus 1 new one, even
		// though the screen is gone.
		waitFor(() -> server.snapshot().getJSONArray("questionnaireResults").size() == 2);
		// A further second is allowed to pass so that a late reply has time to try starting the
		// result.
		final long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertNull(shadowOf(test).getNextStartedActivity());
	}

	/** Opens the first questionnaire's test past its tip and waits for its pages. */
	private ActivityController<TextFragment> startTest() throws Exception {
		logIn("zhangsan", "123456");
		EvaluationActivity list = open(EvaluationActivity.class, intentFor(EvaluationActivity.class));
		final View listView = list.findViewById(R.id.evaluatlist);
		waitFor(() -> count(listView) == 1);
		((PullToRefreshListView) listView).getRefreshableView().performItemClick(null, 1, 0);
		// Built through an ActivityController instead of open, so that the tests can recreate or
		// destroy this same screen.
		ActivityController<TextFragment> screen = Robolectric.buildActivity(TextFragment.class,
				waitForStarted(list)).setup();
		screen.get().findViewById(R.id.begin).performClick();
		final ViewPager pager = pager(screen.get());
		waitFor(() -> pager.getAdapter() != null);
		return screen;
	}

	private static ViewPager pager(TextFragment test) {
		return (ViewPager) test.findViewById(R.id.testpagetab);
	}

	@Test
	public void unknownQuestionnaireShowsTheFailure() throws Exception {
		logIn("zhangsan", "123456");
		Intent intent = intentFor(TextFragment.class);
		// The seed has no questionnaire with this id, so loading the questions fails.
		intent.putExtra(TextFragment.TESTID, "5aa00000-0000-0000-0000-0000000000ff");
		intent.putExtra(TextFragment.NAME, "测评");
		open(TextFragment.class, intent);
		waitForToast("获取试题失败");
	}

	/** The view of the pager's page i. */
	private static View page(ViewPager pager, int i) {
		// This relies on the adapter's getItem returning the pager's live page fragment; a freshly
		// built fragment would have a null view.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}
}
