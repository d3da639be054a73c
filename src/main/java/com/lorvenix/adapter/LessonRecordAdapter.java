/*
 * Lists MemberCourse consumption records as lessonrlist rows showing the course name, the
 * formatted course date with the class section name, the sign status and the hours deducted.
 * Tapping a row opens LessonCostActivity with the whole MemberCourse passed as the "course" extra.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.activity.home.LessonCostActivity;
import com.lorvenix.data.MemberCourse;
import com.lorvenix.home.R;
import com.lorvenix.utils.StringUtil;

/**
 * 课程消耗记录列表adapter
 */
public class LessonRecordAdapter extends MyBaseAdapter<MemberCourse> {

    public LessonRecordAdapter(Context context) {
        super(context);
    }

    public class ViewHolder {
        TextView name;
        TextView rightb;
        TextView rightt;
        TextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;

        // A recycled view with no holder tag is treated like a missing one, and a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.lessonrlist, null);
            h = new ViewHolder();
            h.name = (TextView) convertView.findViewById(R.id.hname);
            h.time = (TextView) convertView.findViewById(R.id.ctime);
            h.rightt = (TextView) convertView.findViewById(R.id.crightt);
            h.rightb = (TextView) convertView.findViewById(R.id.crightbt);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        final MemberCourse c = mList.get(position);
        //设置资源
        h.name.setText(c.getCourseName());
        h.time.setText(StringUtil.TimeToTime(c.getCourseDate(), null,"yyyy年MM月dd日") +" " +c.getClassSectionName());
        h.rightb.setText(c.getSignStatus());

        // Hours get a leading minus only when a sign status is present. With reduceHours 2, a
        // non-empty status shows -2, and a null or empty status shows 2.
        if (c.getSignStatus() == null || c.getSignStatus().length() == 0) {
            h.rightt.setText(c.getReduceHours() + "");
        } else {
            h.rightt.setText("-" + c.getReduceHours());
        }

        // The click listener is replaced on each bind so it captures this row's course. putExtra
        // can take that object only because MemberCourse is Serializable or Parcelable.
        h.rightb.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, LessonCostActivity.class);
                intent.putExtra("course", c);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
