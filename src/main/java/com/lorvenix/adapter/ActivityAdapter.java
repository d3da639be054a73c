/*
 * Renders activity entries as list rows showing a title, a time range, fee info, an address, a
 * registration badge and pictures. Picture sizes are computed from the screen width and applied
 * only when a row is first inflated. Rows are then reused through a ViewHolder stored as the
 * view's tag. A single picture is shown large in img4; two or more fill a strip of up to three
 * thumbnails; entries with no pictures hide both.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.data.MyActivity;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.StringUtil;

import java.util.List;

public class ActivityAdapter extends MyBaseAdapter<MyActivity> {
	/**
	 * Screen width in pixels, read once per adapter; field initializers run after super(context),
	 * so mContext is already set for this line and the two below.
	 */
	int scw = DensityUtils.getScreenWidth(mContext);
	/**
	 * Badge backgrounds are loaded once and shared by every row: tip_has for registered or pending
	 * entries, tip_haven for unregistered ones.
	 */
	private Drawable tip_has = mContext.getResources().getDrawable(R.drawable.tipshape_has);
	private Drawable tip_haven = mContext.getResources().getDrawable(R.drawable.tipshape_haven);
	public ActivityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no tag is also re-inflated, so the cast in the else branch only
		// ever sees a holder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			// Three thumbnails share the width left after 80 px of margins, with height four
			// fifths of width; for scw = 1080 each is 1000/3 = 333 wide and 1000*4/15 = 266 tall.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((scw-80)/3, (scw-80)*4/15);
			params.leftMargin = 20;
			convertView = mInflater.inflate(R.layout.courselist, null);
			holder.name = (TextView) convertView.findViewById(R.id.janame);
			holder.time = (TextView) convertView.findViewById(R.id.jatime);
			holder.pay = (TextView) convertView.findViewById(R.id.japay);
			holder.locate = (TextView) convertView.findViewById(R.id.jalocate);
			holder.has = (Button) convertView.findViewById(R.id.has);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.actimg);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.img1.setLayoutParams(params);
			holder.img2.setLayoutParams(params);
			holder.img3.setLayoutParams(params);
			// The single large image is full width minus 20 px on each side and two thirds of the
			// screen width minus 40 tall; for scw = 1080 that is 1040 by 680.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(scw-40, scw*2/3-40);
			params2.leftMargin = 20;
			params2.rightMargin = 20;
			params2.topMargin = 20;
			params2.bottomMargin = 20;
			holder.img4.setLayoutParams(params2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyActivity temp=mList.get(position);
		holder.name.setText(temp.getDoTitle());
		// Both ends are reformatted, and any "00:00" is removed, so a time at midnight shows as
		// the date alone.
		holder.time.setText(StringUtil.TimeToTime(temp.getStartTime(), "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm")
				.replace("00:00", "")
				+ "--"
				+ StringUtil.TimeToTime(temp.getEndTime(), "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm").replace("00:00", ""));
		holder.pay.setText(temp.getDoPropertiesInfo());
		holder.locate.setText(temp.getAddress());
		// The badge reads as unregistered only when both GUIDs are empty; a member course GUID
		// means registered, and an apply GUID alone means under review.
		if(StringUtil.GuidIsNull(temp.getMemberDoCourseGuid())&&StringUtil.GuidIsNull(temp.getApplyDoGuid())){
			holder.has.setBackgroundDrawable(tip_haven);
			holder.has.setTextColor(Color.parseColor("#ffffff"));
			holder.has.setText("未报名");
		} else {
			holder.has.setBackgroundDrawable(tip_has);
			holder.has.setTextColor(Color.parseColor("#ff9900"));
			if(!StringUtil.GuidIsNull(temp.getMemberDoCourseGuid())){
				holder.has.setText("已报名");
			}else{
				holder.has.setText("审核中");
			}
		}
		// 单张图片大图显示，多张图片最多显示三张
		if (temp.getPictureList() != null&&temp.getPictureList().size()>0) {
			List<String> PictureList =temp.getPictureList();
			if (PictureList.size()==1) {
				holder.img4.setVisibility(View.VISIBLE);
				holder.layout.setVisibility(View.GONE);
				holder.img4.setTag(PictureList.get(0));
				ImageLoader.getInstance().displayImage(PictureList.get(0), holder.img4,
						new MyImageLoadingListener(holder.img4));
			}else {
				holder.img4.setVisibility(View.GONE);
				holder.layout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(PictureList.get(0), holder.img1,
						new MyImageLoadingListener(holder.img1));
				ImageLoader.getInstance().displayImage(PictureList.get(1), holder.img2,
						new MyImageLoadingListener(holder.img2));
				// With exactly two pictures img3 is cleared, because a reused row may still hold a
				// previous entry's third image.
				if (PictureList.size()>2) {
					ImageLoader.getInstance().displayImage(PictureList.get(2), holder.img3,
							new MyImageLoadingListener(holder.img3));
				}else {
					holder.img3.setImageBitmap(null);
				}
			}
			
		} else {
			holder.img4.setVisibility(View.GONE);
			holder.layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView pay;
		TextView locate;//地址
		Button has;//是否报名
		
		ImageView img1;
		ImageView img2;
		ImageView img3;
		LinearLayout layout;
		ImageView img4;
	}
}
