/*
 * Binds test list entries into rows with the title, shortened tips, average score and participant
 * count, and picks a badge image for each row. The badge check scans the whole list on every bind.
 * The highest nonzero average wins; otherwise the highest nonzero count; otherwise the row gets
 * the normal badge.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvenix.data.test.TestList;
import com.lorvenix.home.R;

public class TestListAdapter extends MyBaseAdapter<TestList>
{
	public TestListAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		if(convertView==null|| convertView.getTag()==null)
		{
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.evaluationlist, null);
			holder.name=(TextView)convertView.findViewById(R.id.testname);
			holder.tips=(TextView)convertView.findViewById(R.id.testtips);
			holder.count=(TextView)convertView.findViewById(R.id.count);
			holder.avg=(TextView)convertView.findViewById(R.id.avg);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.name.setText(mList.get(position).getTitle());
		// Tips longer than 36 characters are cut to their first 36 and followed by "...", so a
		// 40-character tip shows 36 characters plus the dots.
		holder.tips.setText(mList.get(position).getTips().length()>36?mList.get(position).getTips().substring(0, 36)+"...":mList.get(position).getTips());
		holder.avg.setText(mList.get(position).getQDAvg()+"分");
		holder.count.setText(mList.get(position).getQDCount()+"人");
		if(isHighestPoint(mList.get(position).getQDAvg()))
		{
			holder.imageView.setImageResource(R.drawable.eva_height);
		}else if(isPopular(mList.get(position).getQDCount())){
			holder.imageView.setImageResource(R.drawable.eva_popular);
		}else{
			holder.imageView.setImageResource(R.drawable.eva_normal);
		}				
		return convertView;
	}
		
	static class ViewHolder
	{
		TextView name;
		TextView tips;
		TextView count;
		TextView avg;
		ImageView imageView;
	}
	
	/**
	 * Returns true when point is nonzero and no item has a larger average, so ties all count:
	 * averages of 4.5, 4.5 and 3 badge both 4.5 rows, and zero never qualifies.
	 */
	private boolean isHighestPoint(float point)
	{
		if(point!=0)
		{
			for(int i=0;i<mList.size();i++)
			{
				if(point<mList.get(i).getQDAvg())
				{
					return false;
				}
			}
			return true;			
		}else{
			return false;
		}			
	}
	
	/**
	 * The same rule applied to participant counts; it is consulted only when the row's average is
	 * not the highest.
	 */
	private boolean isPopular(int num)
	{
		if(num!=0)
		{
			for(int i=0;i<mList.size();i++)
			{
				if(num<mList.get(i).getQDCount())
				{
					return false;
				}
			}
			return true;			
		}else{
			return false;
		}			
	}
}
