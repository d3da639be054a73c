/*
 * Binds school visit news items into list rows showing a formatted date, title, tip text and
 * picture. Tapping a row opens SchoolVisitActivity for that item's news guid. Rows reuse a
 * ViewHolder kept in the view tag. The click listener is rebuilt on every bind, so it carries the
 * current item's guid.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.school.SchoolVisitActivity;
import com.lorvenix.data.SchoolVisitListData;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.StringUtil;

public class SchoolVisitAdapter extends  MyBaseAdapter<SchoolVisitListData>
{
	public SchoolVisitAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		final SchoolVisitListData temp=mList.get(position);
		// A recycled view without a tag is inflated again, so the ViewHolder cast below only runs
		// on views that this method tagged.
		if(convertView==null|| convertView.getTag()==null)
		{
			convertView=mInflater.inflate(R.layout.school_list_item, null);
			holder=new ViewHolder();
			holder.time=(TextView)convertView.findViewById(R.id.time);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			holder.content=(TextView)convertView.findViewById(R.id.content);
			holder.image=(ImageView)convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}	
		holder.time.setText(StringUtil.TimeToTime(temp.getCreateTime(), null,  "yyyy年MM月dd日"));
		holder.title.setText(temp.getTitle());
		ImageLoader.getInstance().displayImage(temp.getPicture(),holder.image , new MyImageLoadingListener(holder.image));
		holder.content.setText(temp.getTips());
		// Replacing the listener on each bind stops a recycled row from opening the item it showed
		// before.
		convertView.setOnClickListener(new OnItemSelectListener(temp.getNewsGuid()));
		return convertView;
	}
	

	class ViewHolder
	{
		TextView time;
		TextView title;
		TextView content;
		ImageView image;
	}
	
	class OnItemSelectListener implements View.OnClickListener
	{
		private String newsGuid;		
		
		public OnItemSelectListener(String newsGuid) {
			super();
			this.newsGuid = newsGuid;
		}

		@Override
		public void onClick(View v)
		{			
			Intent intent=new Intent(mContext,SchoolVisitActivity.class);
			intent.putExtra("NewsGuid", newsGuid);
			mContext.startActivity(intent);
			
		}
		
	}

}
