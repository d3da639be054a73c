/*
 * Shows one course passed in the launching Intent and lets the user book it. onCreate reads the
 * course and three flags from the extras, then setText fills the labels and decides whether the
 * reply button stays visible and what the state line says. Pressing reply opens a confirmation
 * dialog. When a same-time booking is flagged, the dialog only warns; otherwise confirming calls
 * ReplyCourse, which sends the request through TaskUtils and, on success, closes the screen and
 * sends a local broadcast.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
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
import com.lorvenix.view.TitleBar;

import java.util.List;

public class ApplyCourseActivity extends MyBaseActivity {
    /**
     * Intent extra key for the Serializable Course; ApplyCourseListActivity uses it to open this
     * screen.
     */
    public final static String COURSE = "course";
    private TitleBar titleBar;
    private TextView courseCost, courseName, courseDate, courseTime, coursePlace, teacher, memberLimitCount, memberReplyCount, ageInfo,//
            state;
    private Button reply;
    private Course currentCourse;//预约的课程
    /**
     * Read from the launching Intent (0 if absent) and passed to DateUtil.CompareTime with the
     * course date and section name; when that check is false the reply button is hidden with
     * "超过预约时间".
     */
    private int advanceCourseHour = 0;
    /**
     * Defaults to false; when true the confirm dialog shows only a conflict warning and never
     * sends a request.
     */
    private boolean hasOrderOtherCourse;//是否已经预约了同一时间段的课程
    /**
     * Defaults to true; when false, setText hides the button and overrides the state text set by
     * every earlier branch.
     */
    private boolean isAppointmentCourseState;//预约课程


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olessoninfo);
        // May be null when the extra is missing; setText handles that case by showing a toast and
        // closing.
        currentCourse = (Course) getIntent().getSerializableExtra(COURSE);
        isAppointmentCourseState = getIntent().getBooleanExtra("isAppointmentCourseState", true);
        advanceCourseHour = getIntent().getIntExtra("advanceCourseHour", 0);
        hasOrderOtherCourse = getIntent().getBooleanExtra("hasOrderOtherCourse", false);
        // The views are bound after all extras are read, because initView ends in setText, which
        // reads the course and every flag.
        initBar();
        initView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("预约课程");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        courseCost = (TextView) findViewById(R.id.course_cost);
        courseName = (TextView) findViewById(R.id.course_name);
        courseDate = (TextView) findViewById(R.id.course_date);
        courseTime = (TextView) findViewById(R.id.course_time);
        coursePlace = (TextView) findViewById(R.id.course_place);
        teacher = (TextView) findViewById(R.id.teacher);
        memberLimitCount = (TextView) findViewById(R.id.member_limit_count);
        memberReplyCount = (TextView) findViewById(R.id.member_reply_count);
        ageInfo = (TextView) findViewById(R.id.ageinfo);
        state = (TextView) findViewById(R.id.state);
        reply = (Button) findViewById(R.id.reply);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showApplyDialog(currentCourse, view);
            }
        });
        setText();
    }

    public void setText() {
        if (currentCourse != null) {
            courseCost.setText(StringUtil.getText(currentCourse.getReduceHours(), "0"));
            courseName.setText(StringUtil.getText(currentCourse.getCourseName(), ""));
            courseDate.setText(StringUtil.TimeToTime(currentCourse.getCourseDate(), null, "yyyy年MM月dd日"));
            courseTime.setText(StringUtil.getText(currentCourse.getClassSectionName(), ""));
            coursePlace.setText(StringUtil.getText(currentCourse.getClassRoomName(), ""));
            ageInfo.setText(currentCourse.getLessonAgeInfoString());
            // The teacher label is "无" only when both name strings are empty. Otherwise both are
            // joined with a comma, so teachers "A" with no assistants shows "A,".
            if (StringUtil.isNull(currentCourse.getTeacherNames()) && StringUtil.isNull(currentCourse.getAssistantNames())) {
                teacher.setText("无");
            } else {
                teacher.setText(StringUtil.getText(currentCourse.getTeacherNames(), "") + "," + StringUtil.getText(currentCourse.getAssistantNames(), ""));
            }
            // A free limit of -1 collapses the counts into totals. For example, 3 members and 2
            // trial users booked gives "总：5人"; any other value shows member and trial counts
            // separately.
            if (currentCourse.getFreeLimitCount() == -1) {//没有体验名额
                memberLimitCount.setText("总：" + currentCourse.getMemberLimitCount() + "人");
                memberReplyCount.setText("总：" + (currentCourse.getSelMemberCount() + currentCourse.getSelFreeCount()) + "人");
            } else {//有体验名额
                memberLimitCount.setText("会员数：" + currentCourse.getMemberLimitCount() + "人，体验数：" + currentCourse.getFreeLimitCount() + "人");
                memberReplyCount.setText("会员数：" + currentCourse.getSelMemberCount() + "人，体验数：" + currentCourse.getSelFreeCount() + "人");
            }
            // The state is chosen in this order. A member course guid means the booking is
            // confirmed; otherwise an apply guid means it is pending review; otherwise a full
            // course or a failed time check hides the button. In that last case, being full takes
            // the label even when the time check also fails.
            if (StringUtil.GuidIsNull(currentCourse.getMemberCourseGuid())) {
                if (StringUtil.GuidIsNull(currentCourse.getApplyCourseGuid())) {
                    if (currentCourse.isOverNumber() || !DateUtil.CompareTime(currentCourse.getCourseDate(), currentCourse.getClassSectionName(), advanceCourseHour)) {
                        reply.setVisibility(View.GONE);
                        if (currentCourse.isOverNumber()) {
                            state.setText("预约名额已满");
                        } else {
                            state.setText("超过预约时间");
                        }
                    } else {
                        state.setText("可预约该课程");
                    }
                } else {
                    reply.setVisibility(View.GONE);
                    state.setText("已预约该课程，请等待审核");
                }
            } else {
                reply.setVisibility(View.GONE);
                state.setText(("已成功预约该课程"));
            }
            // This runs after the branches above so it always wins when booking is disabled.
            if (!isAppointmentCourseState) {
                reply.setVisibility(View.GONE);
                state.setText(("不可预约课程"));
            }

        } else {
            // Without a course nothing can be shown, so the screen closes right away.
            App.getInstance().showToast("获取课程信息失败");
            finish();
        }
    }

    public void showApplyDialog(final Course course, View v) {
        final MyTipsDialog dialog = new MyTipsDialog(this);
        dialog.setTitle(hasOrderOtherCourse ? "约课冲突提醒" : "预约课程");
        // One flag drives the title, the content, the cancel button and the sure action, so all
        // four always agree.
        final boolean conflict = hasOrderOtherCourse;
        dialog.setContent(conflict ? "同时间段内已经预约了其他课程，不能预约此课程" : "确定预约" + course.getClassSectionName() + "课程‘" + course.getCourseName() + "’？");
        // In the conflict case only the sure button is left, and it just dismisses the dialog.
        if (conflict)
            dialog.setCancelVisible(false);
        dialog.setDialogListener(new MyTipsDialog.DialogListener() {
            @Override
            public void dialogSure(String string) {
                if (conflict) {
                    dialog.dismiss();
                } else {
                    ReplyCourse();
                }
            }

            @Override
            public void dialogCancle(String string) {

            }
        });
        dialog.show(v);
    }

    /**
     * 申请课程
     */
    public void ReplyCourse() {
        // The guids are checked again so that a course already booked or pending never sends a
        // second request; the user gets the matching toast instead.
        if (StringUtil.GuidIsNull(currentCourse.getMemberCourseGuid()) && StringUtil.GuidIsNull(currentCourse.getApplyCourseGuid())) {
            // The loading dialog is dismissed first thing in the callback, before any result
            // checks.
            DialogUtils.dialogShow(this, "");
            TaskUtils.ApplyCourse(currentCourse.getCourseGuid(), new BaseRequestCallBack() {
                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if (result != null) {
                        // Only the first element is read and cast to ApplyCourseBack; a null
                        // result or a null element both end in the "预约失败" toast.
                        ApplyCourseBack br = (ApplyCourseBack) result.get(0);

                        if (br != null) {
                            if (br.IsSuccess()) {
                                // On success the screen closes and broadcasts the course guid, new
                                // seat counts and member course guid. Listeners on
                                // "com.lorvenix.home.Action.ApplyCourse" can update their rows from
                                // this.
                                finish();
                                //发送广播
                                Intent intent = new Intent("com.lorvenix.home.Action.ApplyCourse");
                                intent.putExtra("courseguid", currentCourse.getCourseGuid());
                                intent.putExtra("SelMemberCount", br.getSelMemberCount());
                                intent.putExtra("SelFreeCount", br.getSelFreeCount());
                                intent.putExtra("memberCourseGuid", br.getMemberCourseGuid_out());
                                LocalBroadcastManager.getInstance(ApplyCourseActivity.this).sendBroadcast(intent);
                            }
                            // The server's tip text is shown for both success and failure whenever
                            // a response object came back.
                            App.getInstance().showToast(br.getTips());
                        } else {
                            App.getInstance().showToast("预约失败");
                        }
                    } else {
                        App.getInstance().showToast("预约失败");
                    }
                }
            });
        } else {
            // The member course guid takes precedence over the apply guid, the same order setText
            // uses for the state label.
            if (!StringUtil.GuidIsNull(currentCourse.getMemberCourseGuid()))
                App.getInstance().showToast("已成功预约该课程");
            else
                App.getInstance().showToast("已预约该课程，请等待审核");
        }
    }
}
