/*
 * A five-star rating row whose stars are MyTextView glyphs inflated from a layout. The constructor
 * reads size, colour, padding, selectability and initial score from XML attributes, and setColor
 * then draws the score by giving the first N stars one glyph and the rest another. Clicks on
 * individual stars (only when canselect is true), touch release over a star, and setScore all
 * route into setColor, which also records the value getScore returns.
 */
package com.lorvenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvenix.home.R;

public class MyRatingbar extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	private MyTextView star1;
	private MyTextView star2;
	private MyTextView star3;
	private MyTextView star4;
	private MyTextView star5;
	/**
	 * Stays null when the attribute is missing, and then no click listeners are attached.
	 */
	private Boolean canselect;
	/**
	 * Last value actually drawn by setColor, which is what getScore returns.
	 */
	private int Score=0;
	private int colorId=-1;
	private float size=0,padding=0;
	/**
	 * Score requested through XML or setScore, kept even when setColor ignores it.
	 */
	private int score=0;
	public MyRatingbar(Context context) {
		this(context, null);
	}

	public MyRatingbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.mypatingbar, this);
		setFocusable(true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRatingbar);
		// Default star size in pixels, used when starSize is not given.
		size = getResources().getDimension(R.dimen.myratingbarsize);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			switch (a.getIndex(i)) {
				case R.styleable.MyRatingbar_canselect:
					canselect = a.getBoolean(R.styleable.MyRatingbar_canselect, false);
					break;
				case R.styleable.MyRatingbar_starSize:
					size = a.getDimension(R.styleable.MyRatingbar_starSize,(int)getResources().getDimension(R.dimen.myratingbarsize));
					break;
				case R.styleable.MyRatingbar_starColor:
					colorId = a.getColor(R.styleable.MyRatingbar_starColor, getResources().getColor(R.color.yellow));
					break;
				case R.styleable.MyRatingbar_score:
					score = a.getInt(R.styleable.MyRatingbar_score, 0);
					break;
				case R.styleable.MyRatingbar_starPadding:
					padding = a.getDimension(R.styleable.MyRatingbar_starPadding,(int)getResources().getDimension(R.dimen.myratingbarpadding));
					break;
			}
		}


		star1 = (MyTextView) findViewById(R.id.star1);
		star2 = (MyTextView) findViewById(R.id.star2);
		star3 = (MyTextView) findViewById(R.id.star3);
		star4 = (MyTextView) findViewById(R.id.star4);
		star5 = (MyTextView) findViewById(R.id.star5);

		if (canselect != null && canselect) {
			star1.setOnClickListener(this);
			star2.setOnClickListener(this);
			star3.setOnClickListener(this);
			star4.setOnClickListener(this);
			star5.setOnClickListener(this);
		}
		// A layout colour tints all five stars; without one they keep the layout's grey.
		if (colorId != -1) {
			star1.setTextColor(colorId);
			star2.setTextColor(colorId);
			star3.setTextColor(colorId);
			star4.setTextColor(colorId);
			star5.setTextColor(colorId);
		}
		// Draws the initial score, 0 unless the score attribute was given.
		setColor(score);

		// Sizes are in raw pixels because getDimension has already converted the attribute.
		star1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		star2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		star3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		star4.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		star5.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		// Padding goes only on the right, spacing the stars apart.
		star1.setPadding(0,0,(int)padding,0);
		star2.setPadding(0,0,(int)padding,0);
		star3.setPadding(0,0,(int)padding,0);
		star4.setPadding(0,0,(int)padding,0);
		star5.setPadding(0,0,(int)padding,0);
	}

	/**
	 * Hit-tests a point against each star's bounds in order and returns the star number 1 to 5, or
	 * 0 for none. The comparisons are strict, so a point on a star's edge counts as a miss: with
	 * star2 spanning left 40 to right 80, x 60 gives 2, but x 40 does not.
	 */
	public int getUpView(int x, int y) {
		int id = 0;
		if (x > star1.getLeft() && x < star1.getRight() && y < star1.getBottom() && y > star1.getTop()) {
			id = 1;
			Log.e("id", "1");
			Log.e("x:y", star1.getLeft() + ":" + star1.getRight() + ":" + star1.getBottom() + ":" + star1.getTop());
		} else if (x > star2.getLeft() && x < star2.getRight() && y < star2.getBottom() && y > star2.getTop()) {
			id = 2;
			Log.e("id", "2");
		} else if (x > star3.getLeft() && x < star3.getRight() && y < star3.getBottom() && y > star3.getTop()) {
			id = 3;
			Log.e("id", "3");
		} else if (x > star4.getLeft() && x < star4.getRight() && y < star4.getBottom() && y > star4.getTop()) {
			id = 4;
			Log.e("id", "4");
		} else if (x > star5.getLeft() && x < star5.getRight() && y < star5.getBottom() && y > star5.getTop()) {
			id = 5;
			Log.e("id", "5");
		} else {
			Log.e("id", "0");
		}
		return id;
	}

	@Override
	public void onClick(View view) {
		// Maps a tapped star's id to its position, so tapping the third star draws a score of 3.
		switch (view.getId()) {
			case R.id.star1:
				setColor(1);
				break;
			case R.id.star2:
				setColor(2);
				break;
			case R.id.star3:
				setColor(3);
				break;
			case R.id.star4:
				setColor(4);
				break;
			case R.id.star5:
				setColor(5);
				break;
		}
	}

	private void setColor(int i) {
		// Values outside 0 to 5 match no case, so the stars and Score stay as they were.
		switch (i) {
			case 0:
				star1.setText(Html.fromHtml("&#xe644;"));
				star2.setText(Html.fromHtml("&#xe644;"));
				star3.setText(Html.fromHtml("&#xe644;"));
				star4.setText(Html.fromHtml("&#xe644;"));
				star5.setText(Html.fromHtml("&#xe644;"));
				Score=0;
				break;
			case 1:
				star1.setText(Html.fromHtml("&#xe601;"));
				star2.setText(Html.fromHtml("&#xe644;"));
				star3.setText(Html.fromHtml("&#xe644;"));
				star4.setText(Html.fromHtml("&#xe644;"));
				star5.setText(Html.fromHtml("&#xe644;"));
				Score=1;
				break;
			case 2:
				star1.setText(Html.fromHtml("&#xe601;"));
				star2.setText(Html.fromHtml("&#xe601;"));
				star3.setText(Html.fromHtml("&#xe644;"));
				star4.setText(Html.fromHtml("&#xe644;"));
				star5.setText(Html.fromHtml("&#xe644;"));
				Score=2;
				break;
			case 3:
				star1.setText(Html.fromHtml("&#xe601;"));
				star2.setText(Html.fromHtml("&#xe601;"));
				star3.setText(Html.fromHtml("&#xe601;"));
				star4.setText(Html.fromHtml("&#xe644;"));
				star5.setText(Html.fromHtml("&#xe644;"));
				Score=3;
				break;
			case 4:
				star1.setText(Html.fromHtml("&#xe601;"));
				star2.setText(Html.fromHtml("&#xe601;"));
				star3.setText(Html.fromHtml("&#xe601;"));
				star4.setText(Html.fromHtml("&#xe601;"));
				star5.setText(Html.fromHtml("&#xe644;"));
				Score=4;
				break;
			case 5:
				star1.setText(Html.fromHtml("&#xe601;"));
				star2.setText(Html.fromHtml("&#xe601;"));
				star3.setText(Html.fromHtml("&#xe601;"));
				star4.setText(Html.fromHtml("&#xe601;"));
				star5.setText(Html.fromHtml("&#xe601;"));
				Score=5;
				break;
		}
	}

	public int getScore() {
		return Score;
	}

	/**
	 * Only 0 to 5 change what is drawn; other values are still stored in score.
	 */
	public void setScore(int score) {
		this.score = score;
		setColor(score);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			// Only the release position counts; a release outside every star gives 0 and clears
			// the rating.
			case MotionEvent.ACTION_UP:
				int x = (int) motionEvent.getX();
				int y = (int) motionEvent.getY();
				setColor(getUpView(x,y));
				break;
		}
		invalidate();
		return false;
	}

}
