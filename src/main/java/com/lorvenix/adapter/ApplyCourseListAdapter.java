/*
 * Shows course appointment rows grouped under date headers, with an action label whose text and
 * behaviour depend on the appointment state. getView hides a row's date header when the previous
 * row has the same course date, so the grouping relies on rows being ordered by date. When
 * isAppointmentCourseState is true, booked rows get a cancel button that opens a confirmation
 * dialog. Confirming calls CancelCourse, which runs the request and, on success, sends a local
 * broadcast with the course GUID for receivers of that action.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.Course;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DateUtil;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTipsDialog;

import java.util.List;

public class ApplyCourseListAdapter extends MyBaseAdapter<Course> {

    /**
     * When false, booked rows only show a booked label and have no click action;
     * setAppointmentCourseState switches the mode and redraws every row.
     */
    private boolean isAppointmentCourseState = true;

    public ApplyCourseListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.timetable_course, null);
            vh = new ViewHolder();
            vh.time = (TextView) convertView.findViewById(R.id.time);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.teacher = (TextView) convertView.findViewById(R.id.teacher);
            vh.cost = (TextView) convertView.findViewById(R.id.cost);
            vh.release = (TextView) convertView.findViewById(R.id.release);
            vh.apply = (TextView) convertView.findViewById(R.id.apply);
            vh.ageInfo = (TextView) convertView.findViewById(R.id.ageinfo);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Example: rows dated D1, D1, D2 show a date header on rows 0 and 2 only; the comparison
        // uses the raw date strings, so the same day with different times does not group.
        final Course temp = mList.get(position);

        // 是否与前一条共用一个日期排版
        if (position != 0 && mList.get(position - 1).getCourseDate().equals(mList.get(position).getCourseDate()))
            vh.time.setVisibility(View.GONE);
        else {
            // The weekday is computed from the same value after any "T" separator is replaced by a
            // space.
            vh.time.setVisibility(View.VISIBLE);
            vh.time.setText(StringUtil.TimeToTime(temp.getCourseDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + "   "
                    + DateUtil.getDayByDateString(temp.getCourseDate().replace("T", " ")));
        }

        vh.name.setText(temp.getCourseName());
        vh.teacher.setText(mList.get(position).getClassRoomName() + "   " + temp.getTeacherNames());
        vh.cost.setText(temp.getReduceHours());
        vh.release.setText(temp.getClassSectionName());
        vh.ageInfo.setText(temp.getLessonAgeInfoString());

        // The action view is reset to plain text, no background and no click listener before each
        // bind, because a recycled view may still carry another row's cancel button.
        vh.apply.setTextColor(mContext.getResources().getColor(R.color.tcolor));
        vh.apply.setBackground(null);
        vh.apply.setOnClickListener(null);

        // 是否已预约
        if (!StringUtil.GuidIsNull(temp.getMemberCourseGuid())) {
            if (!isAppointmentCourseState) {
                vh.apply.setText("已预约");
            } else {
                vh.apply.setText("取消预约");
                vh.apply.setTextColor(mContext.getResources().getColor(R.color.theme_bg));
                vh.apply.setBackground(mContext.getResources().getDrawable(R.drawable.round_blue_bg));

                vh.apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDlalog(temp, v);
                    }
                });
            }
        } else {
            // Without a member course GUID the row is either voided or, if not destroyed, still
            // under review, and neither case is clickable.
            if (temp.isDestroy()) {
                vh.apply.setText("已作废");
            } else {
                vh.apply.setText("审核中");
            }
        }
        return convertView;
    }

    public void setAppointmentCourseState(boolean state) {
        this.isAppointmentCourseState = state;
        notifyDataSetChanged();
    }

    /**
     * Anchored on the clicked view; only dialogSure acts, cancelling by the course's GUID, while
     * dialogCancle does nothing.
     */
    public void showCancelDlalog(final Course course, View v) {
        MyTipsDialog dialog = new MyTipsDialog(mContext);
        dialog.setTitle("取消预约");
        dialog.setContent("确定取消预约" + course.getClassSectionName() + "课程‘" + course.getCourseName() + "'?");
        dialog.setDialogListener(new MyTipsDialog.DialogListener() {

            @Override
            public void dialogSure(String flag) {
                CancelCourse(course.getCourseGuid());
            }

            @Override
            public void dialogCancle(String flag) {

            }
        });
        dialog.show(v);
    }

    /**
     * Shows the loading dialog, then requests cancellation; onCompleted dismisses it and always
     * shows a toast, either the server's tips or a failure message. Only a successful BaseResult
     * broadcasts the CancelCourse action with the GUID under ApplyCourseGuid; this adapter's own
     * list is not changed here.
     */
    private void CancelCourse(final String guid) {
        DialogUtils.dialogShow(mContext, "");
        TaskUtils.CancelCourse(guid, new BaseRequestCallBack() {

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();

                if (result != null) {
                    BaseResult br = (BaseResult) result.get(0);
                    if (br != null) {
                        if (br.IsSuccess()) {
                            Intent intent = new Intent("com.lorvenix.home.Action.CancelCourse");
                            intent.putExtra("ApplyCourseGuid", guid);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }

                        App.getInstance().showToast(br.getTips());
                    } else {
                        App.getInstance().showToast("预约失败");
                    }
                } else {
                    App.getInstance().showToast("预约失败");
                }
            }
        });
    }

    static class ViewHolder {
        TextView time;
        TextView name;
        TextView teacher;
        TextView cost;
        TextView release;
        // 预约or取消
        TextView apply;
        TextView ageInfo;
    }
}
