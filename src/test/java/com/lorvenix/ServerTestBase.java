/*
 * Shared base for the Robolectric test classes. A SchoolServer is started once per class from the
 * seed file, and its address is published in the lorvenix.server system property. The helpers
 * drive screens the way a user would, by typing, clicking or pulling a list. They then spin the
 * main looper until the expected result appears. waitFor is the loop that every waiting helper
 * builds on. logIn, openMain, click and open chain together to move a test from one screen to the
 * next.
 */
package com.lorvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.LoginActivity;
import com.lorvenix.home.R;
import com.lorvenix.stub.SchoolServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the school server stand-in from its seed for each test class and points the app at it.
 */
public abstract class ServerTestBase {
	protected static final int SCHOOL = 0;
	protected static final int COMMUNITY = 1;
	protected static final int HOME = 2;
	/**
	 * Shared by every test of a class. Changes one test makes on the server, such as a new
	 * password or a registered user, are still there for later tests in the same class.
	 */
	protected static SchoolServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port argument 0 and a seed path relative to the working directory, so tests must run
		// from the project root.
		server = SchoolServer.start(0, new File("stubs/server/seed.json"));
		System.setProperty("lorvenix.server", server.getUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** An address where no server answers, so every request sent there fails. */
	protected static final String NO_SERVER = "http://127.0.0.1:1/";

	/** Points the app at another address; each test ends pointed at the class's stand-in again. */
	protected static void pointAt(String url) {
		System.setProperty("lorvenix.server", url);
	}

	@After
	public void pointBack() {
		// Needed because pointAt(NO_SERVER) or startOther can move the property during a test.
		// Without this, later tests would talk to a dead address or to a server that was already
		// stopped.
		pointAt(server.getUrl());
	}

	/** Starts a second stand-in from the given seed and points the app at it; the caller stops it. */
	protected static SchoolServer startOther(JSONObject seed) throws Exception {
		// The seed goes through a temp file because SchoolServer.start only takes a File.
		// deleteOnExit removes it when the JVM ends, not when the server stops.
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toJSONString().getBytes("UTF-8"));
		SchoolServer other = SchoolServer.start(0, file);
		pointAt(other.getUrl());
		return other;
	}

	@Before
	public void grantPhoneState() {
		// Granted before every test, so code that checks this permission finds it already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until the condition holds; fails after 30 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 30 000 ms from the first call.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Runs every task queued on the main thread, such as callbacks that background
			// requests posted back, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// Checked after the condition, so a condition that becomes true just at the deadline
			// still passes; otherwise the test fails with "timed out".
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Sleeps 20 ms to give background threads time to post their work before the next
			// idle.
			Thread.sleep(20);
		}
	}

	/** Waits until the activity starts another one and returns that intent. */
	protected static Intent waitForStarted(final Activity activity) throws Exception {
		// A one-element array, because the anonymous Callable can only capture final locals and
		// still has to hand the intent back.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Robolectric's getNextStartedActivity removes the intent it returns, so a later
				// call in the same test sees only activities started after this one.
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Waits for a toast and checks its text. */
	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Any toast ends the wait, not only one with the given text; a wrong text then
				// fails the assertion below instead of timing out.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Logs in through the login screen and returns the screen it opens. */
	protected static Intent logIn(String account, String password) throws Exception {
		// setup() runs create, start and resume, so the form's views exist and are shown before
		// they are filled in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edittext)).setText(account);
		((EditText) login.findViewById(R.id.password_edittext)).setText(password);
		login.findViewById(R.id.login).performClick();
		// Returns whichever screen the login result starts, for example the main screen or the
		// bind-school screen.
		return waitForStarted(login);
	}

	/** The intent a caller builds for a screen that takes no extras. */
	protected static Intent intentFor(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Logs in and starts the screen the login screen opens (the main screen). */
	protected static FunctionActivity openMain(String account) throws Exception {
		// Every seeded account used this way must have the password "123456".
		return open(FunctionActivity.class, logIn(account, "123456"));
	}

	/** Shows the main screen's tab and returns its page's view. */
	protected static View page(FunctionActivity main, int position) {
		((ViewPager) main.findViewById(R.id.funpagetab)).setCurrentItem(position);
		// Lets the pager's fragment transaction run, so the fragment exists before it is looked up
		// by tag.
		shadowOf(Looper.getMainLooper()).idle();
		// Uses the tag FragmentPagerAdapter gives its pages, "android:switcher:" + pager id + ":"
		// + position. For position 2 the tag ends in ":2". If no fragment has that tag, f is null
		// and the next line throws.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.funpagetab + ":" + position);
		return f.getView();
	}

	/** Clicks the view and returns the intent of the screen it starts. */
	protected static Intent click(Activity from, View v) throws Exception {
		v.performClick();
		return waitForStarted(from);
	}

	/** The list or grid itself, or the one inside a pull-to-refresh view. */
	@SuppressWarnings("unchecked")
	private static AbsListView listOf(View view) {
		// A PullToRefresh wrapper is not an AbsListView itself, so the inner list it refreshes is
		// taken instead.
		return view instanceof AbsListView ? (AbsListView) view
				: ((PullToRefreshAdapterViewBase<AbsListView>) view).getRefreshableView();
	}

	/** The screen's own adapter of a list or grid, without header and footer rows around it. */
	protected static Adapter adapter(View view) {
		Adapter a = listOf(view).getAdapter();
		// A ListView with header or footer rows wraps its adapter, and the wrapper's count
		// includes those rows. Unwrapping keeps counts and row indexes to the screen's own data.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	protected static int count(View view) {
		Adapter a = adapter(view);
		// A list that has no adapter yet counts as empty instead of throwing.
		return a == null ? 0 : a.getCount();
	}

	/** Row i of a list, as its own adapter builds it. */
	protected static View row(View view, int i) {
		// A null convertView makes the adapter build a fresh row instead of reusing one.
		return adapter(view).getView(i, null, listOf(view));
	}

	/** A pull on a one-way list, as its touch handling ends one: refreshing, then the listener. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected static void pull(PullToRefreshBase<?> list) throws Exception {
		// Puts the view into the refreshing state first, as a finished pull gesture does, so the
		// listener runs with the view already refreshing.
		list.setRefreshing(false);
		// The private listener field is read by reflection. If the library renames it, this throws
		// NoSuchFieldException.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) f.get(list)).onRefresh(list);
	}

	/** Pulls a two-way list up (more == true) or down, as the user's gesture does. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected static void pull(PullToRefreshBase<?> list, boolean more) throws Exception {
		// This field holds the two-way listener. If the list only set a one-way listener, l is
		// null and the call below throws.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(list);
		if (more) {
			l.onPullUpToRefresh(list);
		} else {
			l.onPullDownToRefresh(list);
		}
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
