/*
 * Lists Leave records inherited through MyBaseAdapter, one row each with course name, a
 * reformatted course date, the class section, the teacher names and the state text on a button.
 * Rows are recycled through a tagged ViewHolder. Tapping a row starts OffLeasonInfoActivity for a
 * result with that Leave, so the adapter's context must be an Activity.
 */
package com.lorvenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvenix.activity.school.OffLeasonInfoActivity;
import com.lorvenix.activity.school.OffLessonActivity;
import com.lorvenix.data.Leave;
import com.lorvenix.home.R;
import com.lorvenix.utils.StringUtil;

public class OffLessonAdapter extends MyBaseAdapter<Leave>{

	public OffLessonAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		OffLessonAdapter.ViewHolder holder = null;
		// A view without a tag is treated as unusable and a new row is inflated.
		if(convertView!=null&&convertView.getTag()!=null){
			holder = (OffLessonAdapter.ViewHolder) convertView.getTag();
		}else{
			holder = new OffLessonAdapter.ViewHolder();
			convertView = mInflater.inflate(R.layout.offlessonlist, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name);
			holder.timeTv  = (TextView) convertView.findViewById(R.id.timetx);
			holder.dateTv = (TextView) convertView.findViewById(R.id.datetx);
			holder.addressTv = (TextView) convertView.findViewById(R.id.addresstx);
			holder.has =  (Button) convertView.findViewById(R.id.has);
			convertView.setTag(holder);
		}
		Leave temp = mList.get(position);
		holder.nameTv.setText(temp.getCourseName());
		// The course date is reformatted to a year-month-day pattern by StringUtil.TimeToTime,
		// with null passed as its second argument.
		holder.dateTv.setText("上课日期\t\t"+StringUtil.TimeToTime(temp.getCourseDate(), null, "yyyy年MM月dd日"));
		holder.timeTv.setText("上课时间\t\t"+temp.getClassSectionName());
		// StringUtil.getText is given a fallback text for the teacher names.
		holder.addressTv.setText("上课老师\t\t"+StringUtil.getText(temp.getTeacherNames(),"无"));
		holder.has.setText(temp.getStateString());
		// A new listener is bound on each call so a recycled row opens the Leave it currently
		// shows.
		convertView.setOnClickListener(new LeaveListener(temp));
		return convertView;
	}
	/**
	 * Passes the whole Leave to the detail screen under "leaveguid". The context must be an
	 * Activity, and OffLessonActivity.RequestCode identifies the result that comes back.
	 */
	class LeaveListener implements View.OnClickListener{
		private Leave leave;
		public LeaveListener(Leave temp){
			leave = temp;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,OffLeasonInfoActivity.class);
			intent.putExtra("leaveguid", leave);
			((Activity)mContext).startActivityForResult(intent, OffLessonActivity.RequestCode);
		}
		
	}
	class ViewHolder {
		TextView nameTv;
		TextView timeTv;
		TextView dateTv;
		TextView addressTv;
		Button has;
	}
}
