/*
 * Counts the views under a root whose whole text equals a given string, for the School tab tests.
 */
package com.lorvenix.schoolb;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Small view readers shared by the School tab tests.
 */
final class SchoolbTests {

	private SchoolbTests() {
	}

	/** Number of views under root showing exactly the text. */
	static int withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		int n = 0;
		for (View v : found) {
			// findViewsWithText matches case-insensitive substrings, so only TextViews whose
			// entire text equals the argument are counted.
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				n++;
			}
		}
		return n;
	}
}
