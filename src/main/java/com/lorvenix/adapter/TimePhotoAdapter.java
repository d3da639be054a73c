/*
 * Binds class photo posts into rows showing a formatted date, the course name and a non-scrolling
 * grid of small pictures. Each row gets its own TopPicAdapter holding that row's picture list and
 * row index. Tapping a picture passes both indexes to PhotoListenr. PhotoListenr looks the post up
 * again in the outer list and opens ImagePagerActivity on its large pictures, using the post's
 * notes as the caption for every picture.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.data.ClassPhoto;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.NoScrollGridView;
import com.lorvenix.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class TimePhotoAdapter extends MyBaseAdapter<ClassPhoto>
{
	public TimePhotoAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.tplist, null);
			holder=new ViewHolder();
			holder.img=(CircleImageView)convertView.findViewById(R.id.tpimg);
			holder.tplayout=(NoScrollGridView)convertView.findViewById(R.id.tplayout);
			holder.time=(TextView)convertView.findViewById(R.id.tptime);
			holder.tpclass=(TextView)convertView.findViewById(R.id.tpclass);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}		
		holder.time.setText(StringUtil.TimeToTime(mList.get(position).getCreateTime(), null, "yyyy年MM月dd日"));
		holder.tpclass.setText(mList.get(position).getCourseName());
		// A new grid adapter is built on every bind, so a recycled row shows the current post's
		// pictures and keeps its row index.
		holder.tplayout.setAdapter(new TopPicAdapter(mList.get(position).getSmallPictureList(),position));
		// The transparent selector hides the grid's default pressed highlight.
		holder.tplayout.setSelector(new ColorDrawable(Color.TRANSPARENT));
		return convertView;
	}
	

	class ViewHolder
	{
		CircleImageView img;
		TextView time;
		TextView tpclass;
		NoScrollGridView tplayout;
	}
	
	class GridViewHolder
	{
		SquareImageView img;
	}
	
	
	class TopPicAdapter  extends BaseAdapter
	{
		private List<String> pictures;
		private int currentItem;		

		public TopPicAdapter(List<String> pictures, int currentItem)
		{
			super();
			this.pictures = pictures;
			// currentItem is the outer list position; it is used later to fetch the post's large
			// pictures and notes.
			this.currentItem = currentItem;			
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			GridViewHolder holder=null;
			if(convertView==null)
			{
				holder=new GridViewHolder();
				convertView=mInflater.inflate(R.layout.photolist, null);
				holder.img=(SquareImageView)convertView.findViewById(R.id.photoimg);
				convertView.setTag(holder);
			}else{
				holder=(GridViewHolder)convertView.getTag();
			}	
			ImageLoader.getInstance().displayImage(pictures.get(position), holder.img,new MyImageLoadingListener(holder.img));
			// The listener is set on the image itself, not the grid cell, and is recreated on each
			// bind so it carries this cell's index.
			holder.img.setOnClickListener(new PhotoListenr(currentItem, position));		
	        return convertView;			
		}		
	}
	
	class PhotoListenr implements View.OnClickListener
	{
		int item;
		int position;		
		public PhotoListenr(int item, int position)
		{
			super();
			this.item = item;
			this.position = position;			
		}

		@Override
		public void onClick(View v)
		{			
			// The tapped small-picture index is reused as the start index into the large-picture
			// array, so the two lists are expected to be in the same order.
			ImagePagerActivity.startImagePage(mContext, mList.get(item).getLargePictureArray(),null, position,getNotes(mList.get(item).getNotes(), mList.get(item).getLargePictureArray().length));				
		}		
	}

	/**
	 * Builds one caption per picture by repeating the same notes string size times; size 3 gives
	 * [notes, notes, notes] and size 0 gives an empty list.
	 */
	private ArrayList<String> getNotes(String notes, int size) {
		ArrayList<String> notesList = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			notesList.add(notes);
		}
		return notesList;
	}
}
