package com.lorvenix.schoolb;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Small view readers shared by the School tab tests.
 */
final class SchoolbTests {

	private SchoolbTests() {
	}

	/** The list's own adapter, without the header and footer rows around it. */
	static Adapter adapter(ListView list) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a;
	}

	/** Rows of the list's own adapter. */
	static int rows(ListView list) {
		Adapter a = adapter(list);
		return a == null ? 0 : a.getCount();
	}

	/** A row of the list's own adapter as it is drawn. */
	static View row(ListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	/** Number of views under root showing exactly the text. */
	static int withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		int n = 0;
		for (View v : found) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				n++;
			}
		}
		return n;
	}
}
