/*
 * Lists preschool comment entries, one row per week, showing the week label, the date range and
 * the teacher's point text coloured by its value. Tapping a row opens CommentKindergartenActivity
 * with that row's ComListPre passed in the intent extras.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.activity.school.CommentKindergartenActivity;
import com.lorvenix.data.ComListPre;
import com.lorvenix.home.R;
import com.lorvenix.utils.StringUtil;

public class CommentListPreschoolAdapter extends MyBaseAdapter<ComListPre> {

    public CommentListPreschoolAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder h;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.comment_list__preschool_item, null);
            h = new viewHolder();
            h.date = (TextView) convertView.findViewById(R.id.date);
            h.time = (TextView) convertView.findViewById(R.id.time);
            h.point = (TextView) convertView.findViewById(R.id.point);
            convertView.setTag(h);
        } else {
            h = (viewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listener below can capture the item bound to this
        // row.
        final ComListPre pre = mList.get(position);
        h.date.setText(pre.getWeek());
        // The term week is split on "~", and only a result of exactly two parts is reformatted,
        // each part from yyyy-MM-dd to yyyy年MM月dd日, then rejoined with "~". A value with no "~"
        // gives one part and one with two "~" gives three; both are shown unchanged.
        String[] split = pre.getTermWeek().split("~");
        if (split != null && split.length == 2)
            h.time.setText(StringUtil.TimeToTime(split[0],"yyyy-MM-dd", "yyyy年MM月dd日") +
                    "~" + StringUtil.TimeToTime(split[1],"yyyy-MM-dd", "yyyy年MM月dd日"));
        else
            h.time.setText(pre.getTermWeek());
        h.point.setText(pre.getTeacherPoint());
        // The text colour comes from getPointColor applied to the same point string.
        h.point.setTextColor(pre.getPointColor(pre.getTeacherPoint()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoInfoActivity(pre);
            }
        });

        return convertView;
    }

    private void gotoInfoActivity(ComListPre comListPre) {
        if (comListPre != null) {
            Intent intent = new Intent(mContext,CommentKindergartenActivity.class);
            Bundle mBundle = new Bundle();
            // The target screen must read the item back as a Serializable under the key
            // "comlistpre".
            mBundle.putSerializable("comlistpre",comListPre);
            intent.putExtras(mBundle);
            mContext.startActivity(intent);
        }
    }

    class viewHolder {
        TextView date, time, point;
    }
}
