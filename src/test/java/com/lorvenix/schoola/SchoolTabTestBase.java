/*
 * Base class for the School tab tests: before each test it restarts the stub school server from
 * the seed file and points the app at it, and it adds a text reader for activities.
 */
package com.lorvenix.schoola;

import android.app.Activity;
import android.widget.TextView;

import com.lorvenix.ServerTestBase;
import com.lorvenix.stub.SchoolServer;

import java.io.File;

import org.junit.Before;

/**
 * Opens the School tab's screens the way SchoolFragment and the lists do, and reads what they show.
 */
public abstract class SchoolTabTestBase extends ServerTestBase {

	/** Each test starts from the seed, so no test sees what another one changed. */
	@Before
	public void restartServer() throws Exception {
		server.stop();
		// The URL is read back from the server that just started, so the property set next always
		// matches it.
		server = SchoolServer.start(0, new File("stubs/server/seed.json"));
		System.setProperty("lorvenix.server", server.getUrl());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
