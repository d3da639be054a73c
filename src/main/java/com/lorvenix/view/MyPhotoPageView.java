/*
 * A sliding photo banner: setList stores the small and large URL lists and calls InitPage, which
 * builds one clickable ImageView page and one indicator dot per small URL and hands the pages to a
 * ViewPager through MyPagerAdapter. A Handler-posted runnable advances the pager while auto-loop
 * is on, and the touch listener pauses it during a drag. The page-change listener keeps
 * currentimg, the dots and the title in step with whichever page is showing. Call setTitles before
 * setList if the first title should appear at once, because InitPage only sets the first title
 * when it runs.
 */
package com.lorvenix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.adapter.MyPagerAdapter;
import com.lorvenix.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPage控件，滑动切件
 */
public class MyPhotoPageView extends RelativeLayout {
	/**
	 * Holds one ImageView per small URL, in the same order as dotList, so a page position is also
	 * the index of its dot.
	 */
	private ViewPager viewPager;
	private List<View> viewList;
	private List<ImageView> dotList;
	private LinearLayout dotLayout;
	private LinearLayout botLayout;
	private Drawable currentDot;
	private Drawable otherDot;

	private OnPhotoClickListener listener = null;

	public void setListener(OnPhotoClickListener listener) {
		this.listener = listener;
	}

	public interface OnPhotoClickListener {
		public void onClick(int position);
	}

	/**
	 * Index of the page now shown; it is updated both by the auto-loop runnable and by
	 * onPageSelected, so auto-advance carries on from a page the user swiped to.
	 */
	private int currentimg = 0;
	private TextView titleTv;
	private int loopTime = 3000;
	private List<String> smallPhotoList;
	private List<String> largePhotoList;
	private List<String> titles;
	private Context mContext;
	private Handler mHandler = new Handler();
	/**
	 * Moves one page forward and wraps to the first after the last: with 3 pages, currentimg 2
	 * becomes 0. It then posts itself again, so it keeps running every loopTime ms until stopLoop
	 * removes it or isAutoLoop is false.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			if (isAutoLoop) {
				if (currentimg == (viewList.size() - 1)) {
					currentimg = 0;
				} else {
					currentimg++;
				}
				viewPager.setCurrentItem(currentimg, true);
				mHandler.postDelayed(mRunnable, loopTime);
			}
		}
	};

	private boolean isAutoLoop;

	public MyPhotoPageView(Context context) {
		super(context);
		mContext = context;
		Init(context);
	}

	public MyPhotoPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		Init(context);
	}

	public void Init(Context context) {
		// Inflated without a parent and attached with addView at the end of the method.
		View view = LayoutInflater.from(context).inflate(R.layout.photo_viewpager_layout, null);

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		dotLayout = (LinearLayout) view.findViewById(R.id.dots_indicator_layout);
		botLayout = (LinearLayout) view.findViewById(R.id.bot_layout);
		titleTv = (TextView) view.findViewById(R.id.title);
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentimg = position;
				// Marks only the dot at the selected position with the highlighted drawable.
				for (int i = 0; i < dotList.size(); i++) {
					if (i == currentimg) {

						dotList.get(i).setImageDrawable(currentDot);
					} else {

						dotList.get(i).setImageDrawable(otherDot);
					}

				}
				if (titles != null && titles.size() > position)
					titleTv.setText(titles.get(position));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A press or drag pauses auto-advance and a release or cancel restarts it, so the
				// runnable does not move the page under the user's finger.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						startLoop();
						break;

					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						stopLoop();
						break;
				}
				// Returning false leaves the event to the ViewPager, which still handles the swipe
				// itself.
				return false;

			}

		});
		viewList = new ArrayList<View>();
		dotList = new ArrayList<ImageView>();
		smallPhotoList = new ArrayList<String>();
		largePhotoList = new ArrayList<String>();
		currentDot = context.getResources().getDrawable(R.drawable.point_yellow);
		otherDot = context.getResources().getDrawable(R.drawable.point_white);
		addView(view);
	}

	/**
	 * Does nothing when the small list is null or empty, so the previous pages stay. Otherwise it
	 * rebuilds all dots and pages, one of each per small photo URL, from the first page.
	 */
	public void InitPage() {
		if (smallPhotoList != null && smallPhotoList.size() > 0) {
			ImageView bot;
			dotList.clear();
			viewList.clear();
			dotLayout.removeAllViews();
			currentimg = 0;
			for (int i = 0; i < smallPhotoList.size(); i++) {
				bot = new ImageView(mContext);
				// Dots are 20×20 pixels with a 5-pixel left gap.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(20, 20);
				p.leftMargin = 5;
				bot.setLayoutParams(p);
				bot.setScaleType(ImageView.ScaleType.CENTER_CROP);
				dotList.add(bot);
				if (i == currentimg) {
					dotList.get(i).setImageDrawable(currentDot);
				} else {
					dotList.get(i).setImageDrawable(otherDot);
				}
				dotLayout.addView(bot);
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setClickable(true);
				iv.setBackgroundColor(Color.parseColor("#ffffff"));
				iv.setOnClickListener(new PhotoListenr(i));
				// The small URL is stored as the page view's tag.
				iv.setTag(smallPhotoList.get(i));
				viewList.add(iv);
			}
			if (titles != null && titles.size() > 0)
				titleTv.setText(titles.get(0));
			MyPagerAdapter pagerAdapter = new MyPagerAdapter(mContext, viewList);
			viewPager.setAdapter(pagerAdapter);
			// A single photo never auto-advances, even when isAutoLoop is set.
			if (smallPhotoList.size() > 1) {
				if (isAutoLoop) {
					startLoop();
				}
			}

		}
	}

	/**
	 * Each page gets its own instance holding that page's index.
	 */
	class PhotoListenr implements View.OnClickListener {

		int index;

		public PhotoListenr(int position) {
			this.index = position;
		}

		@Override
		public void onClick(View view) {

			// With no listener set, a tap copies the large URLs into an array and opens
			// ImagePagerActivity at the tapped index; if the large list is null or empty, the tap
			// does nothing.
			if (listener == null) {
				if (largePhotoList != null && largePhotoList.size() > 0) {
					String largelist[] = new String[largePhotoList.size()];
					for (int j = 0; j < largePhotoList.size(); j++) {
						largelist[j] = largePhotoList.get(j);
					}
					ImagePagerActivity.startImagePage(mContext, largelist, null, index, null);
				}
			} else {
				listener.onClick(index);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				break;
			default:
				return super.onInterceptTouchEvent(ev);

		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes any pending post so the runnable stops advancing once the view leaves the
		// window.
		stopLoop();
	}

	public void startLoop() {
		// Removing the pending post first keeps at most one runnable queued, however often this is
		// called.
		stopLoop();
		if (isAutoLoop)
			mHandler.postDelayed(mRunnable, loopTime);
	}

	public void stopLoop() {
		mHandler.removeCallbacks(mRunnable);
	}

	public void setList(boolean isAutoLoop, List<String> smallList, List<String> largeList) {
		this.smallPhotoList = smallList;
		this.largePhotoList = largeList;
		this.isAutoLoop = isAutoLoop;
		InitPage();
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public void setBotLayoutVisiable(boolean show) {
		if (botLayout != null) {
			if (show)
				botLayout.setVisibility(View.VISIBLE);
			else
				botLayout.setVisibility(View.GONE);
		}
	}
}
