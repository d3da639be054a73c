/*
 * Full-screen swipeable gallery for a set of image URLs with optional per-image notes.
 * startImagePage packs the URL array, start index, single-URL fallback and notes into the intent.
 * onCreate reads them, builds one ImageDetailFragment per URL and keeps an indicator showing
 * position, count and the current note. pagerPosition tracks the visible page and is what the
 * share button uses, and tapping an image toggles the top bar holding the back and share buttons.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.ShareUtils;
import com.lorvenix.view.HackyViewPager;
import com.lorvenix.view.ImageDetailFragment;
import com.lorvenix.view.MyTextView;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	private TextView indicator;
	private HackyViewPager mPager;
	private int pagerPosition;
	private MyTextView save;
	private MyTextView back;
	private String[] urls;
	private ArrayList<String> notes;
	private ImagePagerAdapter mAdapter;
	private RelativeLayout topLayout;
	public static final String EXTRA_IMAGE_NOTES = "notes";
	public static final String EXTRA_IMAGE_URL = "image_url";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		notes = getIntent().getStringArrayListExtra(EXTRA_IMAGE_NOTES);
		// A caller with a single picture may pass only EXTRA_IMAGE_URL; it is wrapped into a
		// one-element array so the adapter sees the same shape either way.
		if (urls == null) {
			String url = getIntent().getStringExtra(EXTRA_IMAGE_URL);
			urls = new String[1];
			urls[0] = url;
		}

		back = (MyTextView) findViewById(R.id.back);
		save = (MyTextView) findViewById(R.id.save);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareImage();
			}
		});
		mPager = (HackyViewPager) findViewById(R.id.pager);
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);

		indicator = (TextView) findViewById(R.id.indicator);
		indicator.setMovementMethod(ScrollingMovementMethod.getInstance());

		// The indicator is the resource string filled with the 1-based position and the count, in
		// brackets, followed by the first note when the notes list exists and that entry is not
		// null.
		CharSequence text = "[" + getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount()) + "]"
				+ (notes != null && (notes.size() >= 1) ? (notes.get(0) == null ? "" : notes.get(0)) : "");

		indicator.setText(text);
		// 更新下标
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Notes are matched to pages by index, and a shorter notes list or a null entry
				// leaves the note part empty. E.g. page index 2 with only 2 notes shows no note.
				CharSequence text = "["
						+ getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount()) + "]"
						+ (notes != null && (notes.size() > arg0) ? (notes.get(arg0) == null ? "" : notes.get(arg0))
								: "");
				indicator.setText(text);
				// Keeps the shared position in step with the pager, because shareImage reads it.
				pagerPosition = arg0;
			}
		});
		// A saved position from a recreated activity takes precedence over the intent's start
		// index.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		mPager.setCurrentItem(pagerPosition);
	}

	/**
	 * The bitmap is loaded off the UI thread. When it is available (or failed, as null), the photo
	 * is saved to a file, and the file path is handed to the share dialog.
	 */
	private void shareImage() {
		// The bounds check covers a start index past the URL array, e.g. index 3 with 2 URLs shows
		// the error toast instead of throwing.
		if (mAdapter != null && urls != null && urls.length > pagerPosition && urls[pagerPosition] != null) {
			FileUtils.savePhoto(this, urls[pagerPosition], new FileUtils.OnPhotoSaved() {
				@Override
				public void onSaved(File file) {
					if (file != null) {
						// Only the saved file's absolute path is handed to the share dialog; the
						// other arguments stay null or empty.
						ShareUtils.showShare(ImagePagerActivity.this, null, null, null, file.getAbsolutePath(), null, "", "", "");
					} else {
						if (file == null) {
							App.getInstance().showToast("图片文件保存失败");
						} else {
							App.getInstance().showToast("分享链接失败");
						}
					}
				}
			});
		} else {
			App.getInstance().showToast("图片下载错误");
		}
	}

	public static void startImagePage(Context context, String[] largeFiles, String imagePath, int position,
			ArrayList<String> list) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra(EXTRA_IMAGE_URLS, largeFiles);
		intent.putExtra(EXTRA_IMAGE_INDEX, position);
		intent.putExtra(EXTRA_IMAGE_URL, imagePath);
		intent.putStringArrayListExtra(EXTRA_IMAGE_NOTES, list);
		context.startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the pager's current page so onCreate can restore it.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * As a FragmentStatePagerAdapter, it may destroy the fragments of pages far from the
		 * current one; getItem rebuilds them from the URL at that index.
		 */
		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			ImageDetailFragment fragment = ImageDetailFragment.newInstance(url);
			// Each page's tap toggles topLayout between visible and gone, so the image can be
			// viewed without the bar.
			fragment.setListener(new ImageDetailFragment.ClickListener() {
				@Override
				public void onClick() {
					if (topLayout.getVisibility() == View.GONE) {
						topLayout.setVisibility(View.VISIBLE);
					} else {
						topLayout.setVisibility(View.GONE);
					}
				}
			});
			return fragment;
		}

	}

	@Override
	public void finish() {
		super.finish();
		// The next screen gets no enter animation, while this one leaves with the push-bottom-out
		// animation.
		overridePendingTransition(0, R.anim.push_bottom_out);
	}
}
