/*
 * Reads the MediaStore images into albums and swaps between an album ListView and a picture
 * GridView, with currentBucket recording which one shows. Ticks live in each ImageItem's
 * isSelected and are counted in selectedCount. The limit check adds Bimp.paths.size(), so pictures
 * already chosen on the publish screen count against Bimp.max. done() walks every album in list
 * order, so ticks made in several albums are combined before RESULT_OK is returned.
 */
package com.lorvenix.activity.community;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the phone's albums. The albums are listed first; an album opens as a grid
 * where pictures are ticked. Done appends the ticked paths to Bimp.paths, never beyond Bimp.max,
 * and returns RESULT_OK.
 */
public class TopicPicSelectActivity extends MyBaseActivity {

	private TitleBar titleBar;
	private ListView bucketList;
	private GridView picGrid;
	/**
	 * Filled once by loadBuckets; its order matches the rows of the album name list, so a row
	 * position indexes it directly.
	 */
	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	/**
	 * The album open in the grid, or null while the album list shows.
	 */
	private ImageBucket currentBucket;
	private PicAdapter picAdapter;
	/**
	 * Counts ticks across all albums. Ticks survive switching albums because each ImageItem keeps
	 * its own isSelected.
	 */
	private int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_pic_select);
		initBar();
		initView();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("相册");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				// The left button goes through onBackPressed so that it first closes an open album
				// instead of leaving the screen.
				onBackPressed();
			}
		});
		titleBar.setRightRightTextBt("完成");
		titleBar.setOnRightRightTextClickListener(new TitleBar.OnRightRightTextClickListener() {
			@Override
			public void onClick() {
				done();
			}
		});
	}

	private void initView() {
		bucketList = (ListView) findViewById(R.id.pic_bucket_list);
		picGrid = (GridView) findViewById(R.id.pic_grid);
		// The query runs synchronously and must finish before the names below are built from
		// buckets.
		loadBuckets();
		List<String> names = new ArrayList<String>();
		for (ImageBucket bucket : buckets) {
			// Each row reads as the album name followed by its picture count in parentheses, such
			// as a name and "(12)".
			names.add(bucket.bucketName + " (" + bucket.count + ")");
		}
		bucketList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
		bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The names were added in buckets order, so the row position picks the matching
				// album.
				showBucket(buckets.get(position));
			}
		});
		picAdapter = new PicAdapter();
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid is visible only after showBucket has set currentBucket, so it is not
				// null here.
				ImageItem item = currentBucket.imageList.get(position);
				if (item.isSelected) {
					item.isSelected = false;
					selectedCount--;
				} else if (Bimp.paths.size() + selectedCount < Bimp.max) {
					item.isSelected = true;
					selectedCount++;
				} else {
					App.getInstance().showToast("最多选择" + Bimp.max + "张图片");
				}
				// Redraws so the yellow frame follows the tick state.
				picAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Reads every picture from MediaStore, newest first, grouped by album name.
	 */
	private void loadBuckets() {
		// LinkedHashMap keeps albums in the order first seen. Because rows come newest first, the
		// album holding the newest picture is listed first.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// The column indexes 0, 1 and 2 read below follow the order of the columns array.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves buckets empty, and the album list then shows no rows.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			// A null album name is a valid LinkedHashMap key, so all pictures without a name share
			// one album.
			String name = cursor.getString(2);
			ImageBucket bucket = map.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				map.put(name, bucket);
			}
			bucket.imageList.add(item);
			// The count always equals imageList.size(); it is kept separately only for the row
			// label.
			bucket.count++;
		}
		cursor.close();
		buckets.addAll(map.values());
	}

	private void showBucket(ImageBucket bucket) {
		currentBucket = bucket;
		titleBar.setBarTitle(bucket.bucketName);
		// The adapter is notified before the grid is shown so that it draws the newly opened
		// album.
		picAdapter.notifyDataSetChanged();
		bucketList.setVisibility(View.GONE);
		picGrid.setVisibility(View.VISIBLE);
	}

	private void done() {
		for (ImageBucket bucket : buckets) {
			for (ImageItem item : bucket.imageList) {
				// Ticks are added in album order and then picture order, and each add is checked
				// again against Bimp.max, so no more than max paths ever end up in the list.
				if (item.isSelected && Bimp.paths.size() < Bimp.max) {
					Bimp.paths.add(item.imagePath);
				}
			}
		}
		// RESULT_OK is returned even when nothing was ticked; the caller only redraws.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Back from an album returns to the album list; back from the list leaves without picking.
	 */
	@Override
	public void onBackPressed() {
		if (currentBucket != null) {
			// Only the view switches back; ticks and selectedCount are kept for the next album.
			currentBucket = null;
			titleBar.setBarTitle("相册");
			picGrid.setVisibility(View.GONE);
			bucketList.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Pictures of the open album; a ticked one is framed in yellow.
	 */
	private class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// No album is open, so the grid has no cells.
			return currentBucket == null ? 0 : currentBucket.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return currentBucket.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(TopicPicSelectActivity.this);
				// A 90dp cell with 4dp padding. The background color shows through the padding,
				// which forms the yellow frame.
				int size = (int) (90 * getResources().getDisplayMetrics().density);
				int pad = (int) (4 * getResources().getDisplayMetrics().density);
				image.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, size));
				image.setPadding(pad, pad, pad, pad);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			ImageItem item = currentBucket.imageList.get(position);
			// Set on every bind because recycled views carry the previous cell's color.
			image.setBackgroundColor(item.isSelected ? Color.YELLOW : Color.TRANSPARENT);
			ImageLoader.getInstance().displayImage("file://" + item.imagePath, image);
			return image;
		}
	}
}
