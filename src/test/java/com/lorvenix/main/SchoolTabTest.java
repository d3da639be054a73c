/*
 * Covers the School tab of the main screen for the first seed account, whose school is a
 * kindergarten. One test waits for the news header, checks its three pages and the screen the
 * first page opens, then checks the push registration the server received for the user. Another
 * reloads the news through the fragment and moves the main looper on to see the header turn
 * exactly one page. The last maps each grid entry and bar button to the screen it starts.
 */
package com.lorvenix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.HealthActivity;
import com.lorvenix.activity.school.ActivityListActivity;
import com.lorvenix.activity.school.ClassPhotosActivity;
import com.lorvenix.activity.school.CommentListPreschoolActivity;
import com.lorvenix.activity.school.EvaluationActivity;
import com.lorvenix.activity.school.FoodListActivity;
import com.lorvenix.activity.school.MyCodeActivity;
import com.lorvenix.activity.school.PreLessonListActivity;
import com.lorvenix.activity.school.PreOffLessonActivity;
import com.lorvenix.activity.school.SafeyPickActivity;
import com.lorvenix.activity.school.SchoolReachActivity;
import com.lorvenix.activity.school.SchoolVisitActivity;
import com.lorvenix.activity.school.SchoolVisitListActivity;
import com.lorvenix.activity.school.TeacherListActivity;
import com.lorvenix.fragment.SchoolFragment;
import com.lorvenix.home.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The School tab: the news header, the function grid of a kindergarten and the push registration.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTabTest extends MainTestBase {

	@Test
	public void showsNewsHeaderAndSendsPushRegistration() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		final View school = page(main, SCHOOL);
		// The header layout turns visible only after news arrives, so the reads that follow wait
		// on it.
		waitFor(() -> school.findViewById(R.id.ad_layout).getVisibility() == View.VISIBLE);
		assertEquals("阳光幼儿园", text(school, R.id.bartitle));
		View header = school.findViewById(R.id.ad_viewpager);
		assertEquals("秋季运动会圆满结束", text(header, R.id.title));
		ViewPager news = (ViewPager) header.findViewById(R.id.viewpager);
		assertEquals(3, news.getAdapter().getCount());
		// Clicking the first page view opens the news screen with that item's guid.
		news.getChildAt(0).performClick();
		Intent open = waitForStarted(main);
		assertEquals(SchoolVisitActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("f1000000-0000-0000-0000-000000000001", open.getStringExtra("NewsGuid"));

		// The registration reaches the server on its own schedule, so the test waits for the first
		// one before reading it.
		waitFor(() -> !server.getRegistrations().isEmpty());
		List<JSONObject> sent = server.getRegistrations();
		assertEquals(ZHANGSAN, sent.get(0).getString("user"));
		assertEquals("local-" + main.getPackageName(), sent.get(0).getString("registrationid"));
		assertEquals("android", sent.get(0).getString("systemtype"));
	}

	/** A refreshed news header still turns one page per interval. */
	@Test
	public void refreshedHeaderTurnsOnePageAtATime() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		final View school = page(main, SCHOOL);
		waitFor(() -> school.findViewById(R.id.ad_layout).getVisibility() == View.VISIBLE);
		final ViewPager news = (ViewPager) school.findViewById(R.id.ad_viewpager).findViewById(R.id.viewpager);
		// The first adapter is kept so the wait below can tell when the reload has installed a new
		// one.
		final PagerAdapter first = news.getAdapter();
		((SchoolFragment) main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.funpagetab + ":" + SCHOOL)).getSchoolNewList(1);
		// The fragment is reached through the tag form "android:switcher:<pager id>:<position>"
		// that FragmentPagerAdapter gives its pages, and getSchoolNewList(1) reloads the news.
		waitFor(() -> news.getAdapter() != first);
		// Three seconds of main-looper time must move the header from page 0 to page 1 and no
		// further.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, news.getCurrentItem());
	}

	@Test
	public void kindergartenGridOpensItsScreens() throws Exception {
		FunctionActivity main = openMain("zhangsan");
		View school = page(main, SCHOOL);
		// These labels follow the school's software type: DrawerTest's second school shows other
		// labels in the same two slots.
		assertEquals("周计划", text(school.findViewById(R.id.fun_course), R.id.tv_item));
		assertEquals("食谱", text(school.findViewById(R.id.fun_food), R.id.tv_item));

		// clickOpens takes each started screen in turn, so every assertion sees only the screen
		// its own click started.
		assertEquals(PreLessonListActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_course)));
		assertEquals(FoodListActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_food)));
		assertEquals(ActivityListActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_activity)));
		assertEquals(ClassPhotosActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_picture)));
		assertEquals(TeacherListActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_teacher)));
		assertEquals(SchoolReachActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_reach)));
		assertEquals(EvaluationActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_test)));
		assertEquals(HealthActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_health)));
		assertEquals(SafeyPickActivity.class.getName(), clickOpens(main, school.findViewById(R.id.fun_safe)));
		// Besides the grid cells, the decode, safel and help views and the bar's right button each
		// start a screen.
		assertEquals(MyCodeActivity.class.getName(), clickOpens(main, school.findViewById(R.id.decode)));
		assertEquals(PreOffLessonActivity.class.getName(), clickOpens(main, school.findViewById(R.id.safel)));
		assertEquals(CommentListPreschoolActivity.class.getName(), clickOpens(main, school.findViewById(R.id.help)));
		assertEquals(SchoolVisitListActivity.class.getName(), clickOpens(main, school.findViewById(R.id.right_right_bt)));
	}
}
