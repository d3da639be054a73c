/*
 * Shows thumbnail URLs from one list in a three-column grid and opens the matching full-size list
 * in ImagePagerActivity when a thumbnail is tapped. Each cell is a square one third of the screen
 * width minus 10dp, with padding chosen by column. The two lists are linked only by index, so
 * largeFiles must hold an entry for each thumbnail position. The delete control only shows a
 * toast.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.view.MyTextView;

import java.util.List;

public class MyStringGridAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> smallFiles;
	private List<String> largeFiles;
	
	public MyStringGridAdapter(List<String> list,List<String> Largelist,Context mContext) {
		this.mContext = mContext;
		this.smallFiles = list;
		this.largeFiles = Largelist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null thumbnail list gives an empty grid.
		return smallFiles == null ? 0 : smallFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return smallFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder vh;
		if (convertView == null) {
			vh = new MyGridViewHolder();
			convertView = mInflater.inflate(R.layout.gridview_item, parent, false);
			vh.imageView = (ImageView) convertView.findViewById(R.id.album_image);
			vh.delete = (MyTextView) convertView.findViewById(R.id.delete);
			// Example: a 1080px-wide screen at density 3 gives 360 - 30 = 330px per side; the size
			// is set once when the cell is created and kept on reuse.
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
					DensityUtils.getScreenWidth(mContext) / 3 - DensityUtils.dp2px(mContext, 10), DensityUtils.getScreenWidth(mContext) / 3 - DensityUtils.dp2px(mContext, 10));
			vh.imageView.setLayoutParams(fl);
			
			AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
					DensityUtils.getScreenWidth(mContext) / 3 - DensityUtils.dp2px(mContext, 10), DensityUtils.getScreenWidth(mContext) / 3 - DensityUtils.dp2px(mContext, 10));
			convertView.setLayoutParams(pl);
			convertView.setTag(vh);
		} else {
			vh = (MyGridViewHolder) convertView.getTag();
		}
		// getItem reads the thumbnail list, so the URL loaded here is the small image.
		String temp = (String)getItem(position);
		//间距问题
		if (position % 3 == 0) {
			// The left column gets 10dp left and 5dp right padding, the middle 5dp on both sides,
			// the right column 5dp left and 10dp right; top is always 10dp and bottom 0, so the
			// outer edges match the inner gaps. Padding is reapplied on every bind because a
			// recycled cell may land in another column.
			vh.imageView.setPadding(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 5), 0);
		} else if (position % 3 == 1) {
			vh.imageView.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 5), 0);
		} else {
			vh.imageView.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), 0);
		}
		// A new listener is attached on each bind; it only shows a toast.
		vh.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				App.getInstance().showToast("delete");
			}
		});
		ImageLoader.getInstance().displayImage(temp, vh.imageView, new MyImageLoadingListener(vh.imageView));
		// Replaced on each bind so a recycled cell opens the pager at its current position.
		vh.imageView.setOnClickListener(new PhotoListenr(position));
		return convertView;
	}
	class PhotoListenr implements View.OnClickListener{
		int index;
		public PhotoListenr(int position){
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Copies the full-size list into an array on every tap, so changes to the list since
			// binding are included.
			String[] imageUrls = new String[largeFiles.size()];
			for(int i=0;i<largeFiles.size();i++){
				imageUrls[i] =largeFiles.get(i);
			}
			// The tapped index selects the starting page; the other optional arguments are passed
			// as null.
			ImagePagerActivity.startImagePage(mContext, imageUrls, null, index, null);
		}
		
	}
	private static class MyGridViewHolder {
		ImageView imageView;
		MyTextView delete;
	}
}
