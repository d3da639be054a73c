/*
 * Binds teacher records into list rows showing a round head picture, name, maxim, lesson and
 * comment counts, good-comment rate, and aptitude and reward badges. A badge is tinted green or
 * red and filled when its text is present, or turned grey and blanked when it is absent, so a
 * recycled row never keeps an earlier teacher's badge. Tapping a row starts TeacherInfoActivity
 * with the whole TeacherInfo as an extra.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.school.TeacherInfoActivity;
import com.lorvenix.data.TeacherInfo;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyTextView;

public class TeacherListAdapter extends MyBaseAdapter<TeacherInfo>
{
	public TeacherListAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		final TeacherInfo temp=mList.get(position);
		// Only a null view is inflated; any reused view is taken to carry the ViewHolder tag set
		// here.
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.teaclist, null);
			holder=new ViewHolder();
			holder.authImg=(MyTextView)convertView.findViewById(R.id.auth_img);
			holder.auth=(TextView)convertView.findViewById(R.id.auth);
			holder.rewardImg=(MyTextView)convertView.findViewById(R.id.reward_img);
			holder.reward=(TextView)convertView.findViewById(R.id.reward);
			holder.img=(CircleImageView)convertView.findViewById(R.id.teacher_img);
			holder.teacherName=(TextView)convertView.findViewById(R.id.teacher_name);
			holder.tips=(TextView)convertView.findViewById(R.id.tips);
			holder.cournum=(TextView)convertView.findViewById(R.id.cournum);
			holder.comnum=(TextView)convertView.findViewById(R.id.comnum);
			holder.good=(TextView)convertView.findViewById(R.id.good);
			convertView.setTag(holder);
		}else{			
			holder=(ViewHolder)convertView.getTag();
		}		
		// Only a non-null, non-empty aptitude marks the badge green and fills its text; otherwise
		// the badge turns grey and the text is cleared.
		if(temp.getAptitude()!=null&&temp.getAptitude().length()>=1)
		{
			holder.authImg.setTextColor(mContext.getResources().getColor(R.color.green));	
			holder.auth.setText(temp.getAptitude());
		}else{
			holder.authImg.setTextColor(mContext.getResources().getColor(R.color.tcolor));
			holder.auth.setText("");
		}
		// The reward badge follows the same rule as the aptitude badge, but a present reward tints
		// it red.
		if(temp.getReward()!=null&&temp.getReward().length()>=1)
		{
			holder.rewardImg.setTextColor(mContext.getResources().getColor(R.color.red));	
			holder.reward.setText(temp.getReward());
		}else{
			holder.rewardImg.setTextColor(mContext.getResources().getColor(R.color.tcolor));
			holder.reward.setText("");
		}
		holder.teacherName.setText(temp.getRealName());
		holder.tips.setText(temp.getMaxim());
		// Counts and the rate are shown as raw values with a unit suffix appended, so a lesson
		// count of 12 becomes "12课程".
		holder.cournum.setText(temp.getLessonCount()+"课程");
		holder.comnum.setText(temp.getCommentCount()+"评价");
		holder.good.setText(temp.getGoodCommentRate()+"好评度");
		ImageLoader.getInstance().displayImage(temp.getFirstPicture(), holder.img,new MyHeadLoadingListener(holder.img));
		convertView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(mContext,TeacherInfoActivity.class);
				// The whole record is put as the extra, which compiles only if TeacherInfo is
				// Serializable or Parcelable; the key is the activity's TEACHERGUID constant.
				intent.putExtra(TeacherInfoActivity.TEACHERGUID, temp);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		MyTextView authImg;
		TextView auth;
		MyTextView rewardImg;
		TextView reward;
		CircleImageView img;
		TextView teacherName;
		TextView tips;		
		TextView cournum;
		TextView comnum;
		TextView good;
	}
}
