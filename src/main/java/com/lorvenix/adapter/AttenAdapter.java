/*
 * Shows entries that each have a title, a time formatted to hours and minutes, and one picture
 * loaded through ImageLoader. Rows are reused through a ViewHolder stored as the view's tag.
 * Tapping a picture opens ImagePagerActivity for that single URL.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.data.AttenAdpBean;
import com.lorvenix.home.R;
import com.lorvenix.utils.StringUtil;

public class AttenAdapter extends MyBaseAdapter<AttenAdpBean> {

	/**
	 * @param context 上下文
	 */
	public AttenAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.atten_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.img = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.type.setText(mList.get(position).getTitle());
		holder.time.setText(StringUtil.TimeToTime(mList.get(position).getTime(), null, "HH:mm"));
		ImageLoader.getInstance().displayImage(mList.get(position).getPictures(), holder.img);
		// A new listener is set on every bind, so a recycled image view opens the URL of its
		// current row rather than the row it was first created for.
		holder.img.setOnClickListener(new ImageListener(mList.get(position).getPictures(), mContext));
		return convertView;
	}

	class ViewHolder {
		TextView type;
		TextView time;
		ImageView img;
	}

	// 点击图片打开大图浏览
	class ImageListener implements View.OnClickListener {
		String url;
		Context context;

		/**
		 * Keeps the URL and context captured at bind time so the click needs nothing from the
		 * adapter later.
		 */
		public ImageListener(String url, Context context) {
			this.url = url;
			this.context = context;
		}

		@Override
		public void onClick(View arg0) {
			ImagePagerActivity.startImagePage(context, null, url, 1, null);
		}

	}

}
