/*
 * Binds a day's bookable courses into timetable rows and drives booking from them. Each row shows
 * its time section once per run of equal sections, its remaining seats, and a booking button. The
 * button's look and click handling depend on whether the course is already a member course,
 * already applied for, or still open according to DateUtil.CompareTime. Confirming a booking first
 * checks the whole list for an overlapping booked course on the same date, then sends the request
 * through TaskUtils and announces success with a local broadcast. The three setters supply flags
 * that are read during binding, clicks and the request callback.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.activity.school.ApplyCourseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.ApplyCourseBack;
import com.lorvenix.data.Course;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DateUtil;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTipsDialog;

import java.util.List;

/**
 * 预约课程适配器
 */
public class TimeTableCourseAdapter extends MyBaseAdapter<Course> {
    /**
     * Hour count passed to DateUtil.CompareTime when deciding whether the button is active, and
     * forwarded to ApplyCourseActivity on row taps; it is 0 until setAdvanceCourseHour is called.
     */
    private int advanceCourseHour = 0;
    /**
     * Controls only the booking button's visibility and is forwarded to ApplyCourseActivity; it
     * does not change the button's state or its click handling.
     */
    private boolean isAppointmentCourseState = true;
    /**
     * Read only in the booking callback: when true and the server returns a member course guid,
     * the broadcast carries that guid and the new selected counts.
     */
    private boolean advanceAppointment = false;

    public TimeTableCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final Course temp = mList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.timetable_course, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
            holder.cost = (TextView) convertView.findViewById(R.id.cost);
            holder.release = (TextView) convertView.findViewById(R.id.release);
            holder.apply = (TextView) convertView.findViewById(R.id.apply);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
            holder.ageInfo = (TextView) convertView.findViewById(R.id.ageinfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 课程时段不重复显示
        if (position != 0 && mList.get(position - 1).getClassSectionGuid().equals(mList.get(position).getClassSectionGuid())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(mList.get(position).getClassSectionName());
        }
        holder.name.setText(temp.getCourseName());
        holder.teacher.setText(temp.getClassRoomName() + "   " + StringUtil.getText(temp.getTeacherNames(), ""));
        holder.cost.setText(temp.getReduceHours());
        holder.ageInfo.setText(temp.getLessonAgeInfoString());
        // Tapping the info area opens ApplyCourseActivity for this course whatever the button
        // state, passing the current flags and a fresh conflict check.
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyCourseActivity.class);
                intent.putExtra("course", temp);
                intent.putExtra("isAppointmentCourseState", isAppointmentCourseState);
                intent.putExtra("advanceCourseHour", advanceCourseHour);
                intent.putExtra("hasOrderOtherCourse", hasOrderOtherCourse(temp));
                mContext.startActivity(intent);
            }
        });

        // 课程的剩余名额根据是否体验课不同计算方式不同
        if (temp.getFreeLimitCount() == -1) {
            // A free limit of -1 means one shared pool: a member limit of 20 with 3 trial and 10
            // member bookings shows 7. Otherwise the pools are separate: member limit 20 with 10
            // booked and free limit 5 with 3 booked show 10 members and 2 trials.
            holder.release.setText("剩余名额：" + (temp.getMemberLimitCount() - (temp.getSelFreeCount() + temp.getSelMemberCount())));
        } else {
            holder.release.setText("剩余名额（会员：" + (temp.getMemberLimitCount() - temp.getSelMemberCount()) + "人，体验：" + (temp.getFreeLimitCount() - temp.getSelFreeCount()) + "人）");
        }
        // 根据预约配置设置预约符号是否显示
        if (!isAppointmentCourseState) {
            holder.apply.setVisibility(View.GONE);
        } else {
            holder.apply.setVisibility(View.VISIBLE);
        }
        // 依次判断会员课程Guid、预约课程Guid
        if (!StringUtil.GuidIsNull(temp.getMemberCourseGuid())) {// 会员课程Guid>0则已完成预约
            holder.apply.setTextColor(mContext.getResources().getColor(R.color.tcolor));
            holder.apply.setBackground(mContext.getResources().getDrawable(R.drawable.round_grey_bg));
            // Every branch sets or clears the listener because rows are recycled; without this, a
            // grey row could keep a previous row's booking click.
            holder.apply.setOnClickListener(null);
            holder.apply.setText("已预约");
        } else {// 会员课程Guid==0
            if (!StringUtil.GuidIsNull(temp.getApplyCourseGuid())) {// 预约课程Guid>0
                // A pending application shows as under review, or as void once the course reports
                // isDestroy.
                if (!temp.isDestroy())
                    holder.apply.setText("审核中");
                else
                    holder.apply.setText("已作废");
                holder.apply.setTextColor(mContext.getResources().getColor(R.color.tcolor));
                holder.apply.setBackground(mContext.getResources().getDrawable(R.drawable.round_grey_bg));
                holder.apply.setOnClickListener(null);
            } else {// 预约课程Guid==0
                // The course is bookable only when it is not over its number and
                // DateUtil.CompareTime accepts its date and section with the advance hours.
                // Otherwise the same label shows in grey with no click.
                if (!temp.isOverNumber() && DateUtil.CompareTime(temp.getCourseDate(), temp.getClassSectionName(), advanceCourseHour)) { // 是否可预约
                    holder.apply.setBackground(mContext.getResources().getDrawable(R.drawable.round_blue_bg));
                    holder.apply.setText("预  约");
                    holder.apply.setTextColor(mContext.getResources().getColor(R.color.theme_bg));
                    holder.apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showApplyDialog(temp, v);
                        }
                    });
                } else { // 是否已过(不可)预约
                    holder.apply.setText("预  约");
                    holder.apply.setTextColor(mContext.getResources().getColor(R.color.tcolor));
                    holder.apply.setBackground(mContext.getResources().getDrawable(R.drawable.round_grey_bg));
                    holder.apply.setOnClickListener(null);
                }
            }
        }
        return convertView;
    }

    /**
     * 预约课程
     */
    private void ApplyCourse(final String guid) {
        // A progress dialog is shown before the request and is dismissed first thing in the
        // callback, whatever the result.
        DialogUtils.dialogShow(mContext, "");
        TaskUtils.ApplyCourse(guid, new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    ApplyCourseBack applyBack = (ApplyCourseBack) result.get(0);
                    if (applyBack != null) {
                        if (applyBack.IsSuccess()) {
                            Intent intent = new Intent("com.lorvenix.home.Action.ApplyCourse");
                            intent.putExtra("courseguid", guid);
                            // Member course details are added only when advanceAppointment is on
                            // and the server returned a guid; the same test chooses between the
                            // booked and applied toasts.
                            if (applyBack.getMemberCourseGuid_out() != null && advanceAppointment) {
                                intent.putExtra("memberCourseGuid", applyBack.getMemberCourseGuid_out());
                                intent.putExtra("SelMemberCount", applyBack.getSelMemberCount());
                                intent.putExtra("SelFreeCount", applyBack.getSelFreeCount());
                                App.getInstance().showToast("预约成功!");
                            } else
                                App.getInstance().showToast("申请预约成功！");
                            // The broadcast goes through LocalBroadcastManager, so only receivers
                            // in this app registered for that action get the course guid and any
                            // member course extras.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else {
                            App.getInstance().showToast(applyBack.getTips());
                        }
                    } else {
                        App.getInstance().showToast("预约失败");
                    }
                } else {
                    App.getInstance().showToast("预约失败");
                }
            }
        });
    }

    /**
     * 提示框
     */
    public void showApplyDialog(final Course course, View v) {
        final MyTipsDialog dialog = new MyTipsDialog(mContext);
        // The conflict check runs once, when the dialog is built. With a conflict, the cancel
        // button is hidden and confirm only closes the dialog, so no request is sent.
        final boolean conflict = hasOrderOtherCourse(course);
        dialog.setTitle(conflict ? "约课冲突提醒" : "预约课程");
        dialog.setContent(conflict ? "同时间段内已经预约了其他课程，不能预约此课程" : "确定预约" + course.getClassSectionName() + "课程‘" + course.getCourseName() + "’？");
        if (conflict)
            dialog.setCancelVisible(false);
        dialog.setDialogListener(new MyTipsDialog.DialogListener() {
            @Override
            public void dialogSure(String content) {

                if (conflict) {
                    dialog.dismiss();
                } else {
                    ApplyCourse(course.getCourseGuid());
                }
            }

            @Override
            public void dialogCancle(String content) {

            }
        });
        dialog.show(v);
    }

    /**
     * 同一天重复预约判断
     */
    private boolean hasOrderOtherCourse(final Course course) {
        // Scans every loaded course, the given one included. It reports a conflict when a course
        // on the same date has an equal or overlapping section and has either an applied or a
        // member course guid set.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCourseDate().equals(course.getCourseDate())) {
                if (timeRepeat(course.getClassSectionName(), mList.get(i).getClassSectionName()))
                    if (!StringUtil.GuidIsNull(mList.get(i).getApplyCourseGuid()) || !StringUtil.GuidIsNull(mList.get(i).getMemberCourseGuid()))
                        return true;
            }
        }
        return false;
    }

    /**
     * 冲突判断
     */
    public boolean timeRepeat(String classSectionName1, String classSectionName2) {
        boolean state = false;
        if (classSectionName1.equals(classSectionName2))
            return true;
        // Sections are parsed only when both are 11 characters long, read as HH:mm-HH:mm at fixed
        // offsets and converted to seconds; other unequal strings never conflict.
        if (classSectionName1.length() == 11 && classSectionName2.length() == 11) {
            int start1 = Integer.valueOf(classSectionName1.substring(0, 2)) * 60 * 60 + Integer.valueOf(classSectionName1.substring(3, 5)) * 60;
            int end1 = Integer.valueOf(classSectionName1.substring(6, 8)) * 60 * 60 + Integer.valueOf(classSectionName1.substring(9, 11)) * 60;
            int start2 = Integer.valueOf(classSectionName2.substring(0, 2)) * 60 * 60 + Integer.valueOf(classSectionName2.substring(3, 5)) * 60;
            int end2 = Integer.valueOf(classSectionName2.substring(6, 8)) * 60 * 60 + Integer.valueOf(classSectionName2.substring(9, 11)) * 60;
            // Overlap test with exclusive ends: 08:00-09:30 is 28800 to 34200 and 09:00-10:00 is
            // 32400 to 36000, which overlap. 08:00-09:00 and 09:00-10:00 only touch, since 32400 >
            // 32400 is false.
            if (end1 > start2 && end2 > start1)
                state = true;
        }
        return state;
    }


    public void setAppointmentCourseState(boolean isAppointmentCourseState) {
        this.isAppointmentCourseState = isAppointmentCourseState;
        // 控制预约课程标识的可见性
        notifyDataSetChanged();
    }

    public void setAdvanceAppointment(boolean advanceAppointment) {
        this.advanceAppointment = advanceAppointment;
    }

    /**
     * Does not refresh the list; a new value changes the button state at the next bind and is
     * forwarded on the next row tap.
     */
    public void setAdvanceCourseHour(int advanceCourseHour) {
        this.advanceCourseHour = advanceCourseHour;
    }

    static class ViewHolder {
        TextView time;
        TextView name;
        TextView teacher;
        TextView cost;
        TextView release;
        TextView apply;
        TextView ageInfo;
        LinearLayout infoLayout;
    }
}
