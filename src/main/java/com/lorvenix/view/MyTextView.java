/*
 * Every constructor applies the app-wide icon typeface from App, so glyph codes set as text, such
 * as MyRatingbar's stars, are drawn in that font.
 */
package com.lorvenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorvenix.connetion.app.App;

public class MyTextView extends TextView {
	public MyTextView(Context context) {
		super(context);
		setTypeface(App.getInstance().getIconfont());
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(App.getInstance().getIconfont());
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setTypeface(App.getInstance().getIconfont());
	}
}
