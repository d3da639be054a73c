/*
 * Binds food menu entries into fooditem rows with a small picture, a name and a short nutrition
 * text, and opens FooddetailActivity with the food's guid on tap. A null or empty list shows the
 * nulltips layout at position 0.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.school.FooddetailActivity;
import com.lorvenix.data.FSFoodMenu;
import com.lorvenix.home.R;

public class FoodDayListItemAdapter extends MyBaseAdapter2<FSFoodMenu> {

	public FoodDayListItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The tip view is untagged, so when it is offered for reuse, the tag check below inflates
		// a real food row.
		if (position == 0 && (mList == null || mList.size() == 0)) {
			convertView = mInflater.inflate(R.layout.nulltips, null);
		}else{
			ViewHolder holder;
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.fooditem, null);
				holder = new ViewHolder();
				holder.foodImg = (ImageView) convertView.findViewById(R.id.foodimg);
				holder.foodName = (TextView) convertView.findViewById(R.id.foodname);
				holder.foodtx = (TextView) convertView.findViewById(R.id.foodtx);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FSFoodMenu temp = mList.get(position);
			ImageLoader.getInstance().displayImage(temp.getFirstSmallPicture(), holder.foodImg);
			holder.foodName.setText(temp.getFoodMenuName());
			if (mList.get(position).getNutritionalValue() != null) {
				// Texts longer than 20 characters are cut to their first 19. A 25-character value
				// therefore shows 19 characters, while one of exactly 20 is shown whole.
				holder.foodtx.setText(temp.getNutritionalValue().length() > 20 ? temp.getNutritionalValue().substring(0, 19) : temp.getNutritionalValue());
			} else {
				// A null value shows a fixed no-introduction text instead.
				holder.foodtx.setText("暂无介绍");
			}
			convertView.setOnClickListener(new FoodListener(temp.getFoodMenuGuid()));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView foodImg;
		TextView foodName;
		TextView foodtx;
	}
	class FoodListener implements View.OnClickListener{

		/**
		 * The guid is captured at bind time; the detail screen reads it under the "FOODGUID" extra
		 * key.
		 */
		private String foodGuid;

		public FoodListener(String guid){
			this.foodGuid = guid;
		}
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(mContext, FooddetailActivity.class);
			intent.putExtra("FOODGUID", foodGuid);
			mContext.startActivity(intent);
		}
	}

}
