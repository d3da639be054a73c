package com.lorvenix.schoola;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.lorvenix.ServerTestBase;
import com.lorvenix.stub.SchoolServer;

import java.io.File;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the School tab's screens the way SchoolFragment and the lists do, and reads what they show.
 */
public abstract class SchoolTabTestBase extends ServerTestBase {

	/** Each test starts from the seed, so no test sees what another one changed. */
	@Before
	public void restartServer() throws Exception {
		server.stop();
		server = SchoolServer.start(0, new File("stubs/server/seed.json"));
		System.setProperty("lorvenix.server", server.getUrl());
	}

	/** The intent SchoolFragment builds for a screen. */
	static Intent intentFor(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen's own adapter inside a pull-to-refresh list or grid. */
	static Adapter adapter(View pullView) {
		@SuppressWarnings("unchecked")
		AbsListView list = ((PullToRefreshAdapterViewBase<AbsListView>) pullView).getRefreshableView();
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(View pullView) {
		Adapter a = adapter(pullView);
		return a == null ? 0 : a.getCount();
	}

	/** Row i of a pull-to-refresh list, as its adapter builds it. */
	static View row(View pullView, int i) {
		@SuppressWarnings("unchecked")
		AbsListView list = ((PullToRefreshAdapterViewBase<AbsListView>) pullView).getRefreshableView();
		return adapter(pullView).getView(i, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
