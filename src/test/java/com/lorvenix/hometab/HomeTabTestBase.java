/*
 * Shared helpers for the home-tab tests, built on ServerTestBase's login, open and wait calls.
 * withText finds a view by its visible text, so tests can press entries that have no id. openAlbum
 * logs in and blocks until the album grid holds a given count. albumOnServer reads the album array
 * from the stub server's snapshot, and pickedPhoto writes a real image file into the app cache for
 * flows that need a picked picture.
 */
package com.lorvenix.hometab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorvenix.ServerTestBase;
import com.lorvenix.activity.home.MyPhotoActivity;
import com.lorvenix.home.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Opens the "me" tab's screens the way HomeNewFragment and the lists do, and reads what they show.
 */
public abstract class HomeTabTestBase extends ServerTestBase {

	/** zhangsan's child, of class 大一班. */
	static final String MEMBER = "c0000000-0000-0000-0000-000000000001";

	/** The first text view under root that shows text. */
	static TextView withText(View root, String text) {
		// Searches depth-first, checking each view before its children. The text must match
		// exactly, and null comes back when nothing under root matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = withText(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Logs in and opens the album the way HomeNewFragment does; waits for its photos. */
	static MyPhotoActivity openAlbum(final int photos) throws Exception {
		logIn("zhangsan", "123456");
		final MyPhotoActivity album = open(MyPhotoActivity.class, intentFor(MyPhotoActivity.class));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly photos items, so callers must pass the count the server will
				// return, such as 2 for the seed album.
				return count(album.findViewById(R.id.photo)) == photos;
			}
		});
		return album;
	}

	static JSONArray albumOnServer() {
		// Null when the snapshot has no albumPhotos key, the same way the faces array is read
		// elsewhere.
		return server.snapshot().getJSONArray("albumPhotos");
	}

	/** A copy of the seed's picture in the app's cache, as a picked photo. */
	static File pickedPhoto(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// Copies the stub server's photo.png, found relative to the working directory, and
		// overwrites any earlier file of that name. Upload tests compare the server's stored bytes
		// with this file.
		Files.write(f.toPath(), Files.readAllBytes(new File("stubs/server/files/photo.png").toPath()));
		return f;
	}
}
