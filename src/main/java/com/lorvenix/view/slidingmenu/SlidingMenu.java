/*
 * A plain FrameLayout subclass with only the context constructor; it adds no state or behaviour of
 * its own.
 */
package com.lorvenix.view.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The sliding menu that SlidingActivityBase hands out. No screen of the app uses one, so it is only
 * the container type that interface names.
 */
public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context) {
		super(context);
	}
}
