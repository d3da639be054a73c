/*
 * Shows one day's records and lets the user step between days, pick a date from the title bar, or
 * retry after an error. getDateList is the only loader. It points the shared calendar and label at
 * the date, clears the rows, shows a loading dialog, then picks a request by App.isZaoJiao():
 * GetMemberCourse for course records counted in "次", or GetAttendance counted in "天". Both
 * callbacks map records into AttenAdpBean rows for AttenAdapter and call InitTip with 1, 0 or -1.
 * currentDate is the shared day that changeDate, the picker and the retry tip all feed back into
 * getDateList.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvenix.activity.other.MyFragmentActivity;
import com.lorvenix.adapter.AttenAdapter;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.AttenAdpBean;
import com.lorvenix.data.AttendanceHlr;
import com.lorvenix.data.MemberListBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.MyDateTimePickerDialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.ListLinearLayout;
import com.lorvenix.view.TitleBar;
import com.lorvenix.view.pickerview.TimePickerDialog;
import com.lorvenix.view.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;

public class AttendanceActivity extends MyFragmentActivity implements View.OnClickListener {
    /**
     * Shared by getDateList and changeDate; each of them resets it from a date before use, so it
     * never carries a stale day.
     */
    private Calendar calendar;
    private ListLinearLayout attenlist;
    private TitleBar titleBar;
    private TextView timetx, tip, totalday;
    /**
     * One format serves both as the visible label and as the request parameter, so the label
     * always matches the day queried.
     */
    private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The day currently shown; only changeDate and the date picker assign it.
     */
    private Date currentDate;
    /**
     * Reused across loads and cleared only when a successful response arrives.
     */
    private List<AttenAdpBean> dateBean;
    private AttenAdapter attenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        initBar();
        InitView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("考勤记录");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setRightRightBt(R.string.searchimg);
        titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
            @Override
            public void onClick() {
                selectDate();
            }
        });
    }

    private void InitView() {
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.last).setOnClickListener(this);
        timetx = (TextView) findViewById(R.id.timetx);
        tip = (TextView) findViewById(R.id.tip);
        totalday = (TextView) findViewById(R.id.totalday);
        attenlist = (ListLinearLayout) findViewById(R.id.attenlist);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateBean = new ArrayList<>();
        attenAdapter = new AttenAdapter(this);
        // The first load is for today, taken from the new Calendar instance.
        getDateList(currentDate);
    }

    public void getDateList(Date date) {
        calendar.setTime(date);
        final String currentdate = dateformat.format(date);
        timetx.setText(currentdate);
        // The shown day's rows go with its label, so no answer leaves them under another date.
        attenlist.removeAllViews();
        DialogUtils.dialogShow(AttendanceActivity.this, "");
        if (App.getInstance().isZaoJiao()) {
            // The same day string is sent as both range bounds, so only that one day is requested.
            TaskUtils.GetMemberCourse("true", currentdate, currentdate, new BaseRequestCallBack() {

                @Override
                public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                    super.onError(httpStatusCode, result, httpResponse);
                    InitTip(-1);
                }

                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if (result != null) {
                        // Only the first element is read. A null result, a null element, a code
                        // other than "0" or null data all show the empty tip and leave the rows
                        // cleared.
                        MemberListBack mb = (MemberListBack) result.get(0);

                        if (mb != null) {
                            // Only code "0" with non-null data fills the rows. Any other response
                            // leaves the list empty and shows the empty tip.
                            if (mb.getCode().equals("0") && mb.getData() != null) {
                                dateBean.clear();
                                for (int i = 0; i < mb.getData().size(); i++) {
                                    // Each course record becomes a row of course name, creation
                                    // time and first picture.
                                    AttenAdpBean ab = new AttenAdpBean(mb.getData().get(i).getCourseName(), mb.getData().get(i).getCreateTime(),
                                            mb.getData().get(i).getFirstPicture());
                                    dateBean.add(ab);
                                }
                                attenAdapter.setList(dateBean);
                                attenlist.setAdapter(attenAdapter);
                                // Code "0" with an empty data list still sets the month count but
                                // shows the empty tip.
                                if (mb.getData().size() > 0) {
                                    InitTip(1);
                                } else {
                                    InitTip(0);
                                }
                                // The month total is shown with "次" in this branch and with "天" in
                                // the attendance branch.
                                totalday.setText(mb.getMonthCount() + "次");
                            } else {
                                InitTip(0);
                            }
                        } else {
                            InitTip(0);
                        }
                    } else {
                        InitTip(0);
                    }
                }
            });
        } else {
            TaskUtils.GetAttendance(currentdate, new BaseRequestCallBack() {
                @Override
                public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                    super.onError(httpStatusCode, result, httpResponse);
                    InitTip(-1);
                }

                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if (result != null) {
                        AttendanceHlr adb = (AttendanceHlr) result.get(0);

                        if (adb != null) {
                            if (adb.getCode().equals("0") && adb.getData() != null) {
                                dateBean.clear();
                                for (int i = 0; i < adb.getData().size(); i++) {
                                    // Attendance rows use the attend type where course rows use
                                    // the course name.
                                    AttenAdpBean ab = new AttenAdpBean(adb.getData().get(i).getAttendType(), adb.getData().get(i).getCreateTime(),
                                            adb.getData().get(i).getPictureUrl());
                                    dateBean.add(ab);
                                }
                                attenAdapter.setList(dateBean);
                                attenlist.setAdapter(attenAdapter);
                                if (adb.getData().size() > 0) {
                                    InitTip(1);
                                } else {
                                    InitTip(0);
                                }
                                totalday.setText(adb.getMonthCount() + "天");
                            } else {
                                InitTip(0);
                            }
                        } else {
                            InitTip(0);
                        }
                    } else {
                        InitTip(0);
                    }
                }
            });
        }

    }

    /**
     * Moves currentDate by i days and reloads. Calendar carries across month ends, so +1 from the
     * last day of a month gives the first day of the next month.
     */
    public void changeDate(int i) {
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_MONTH, i);
        currentDate = calendar.getTime();
        getDateList(currentDate);
    }

    /**
     * 0 shows the empty text and is not clickable. 1 hides the tip. -1 shows a retry text whose
     * clicks reach onClick under R.id.tip. Any other value changes nothing.
     */
    public void InitTip(int i) {
        switch (i) {
            case 0:
                tip.setVisibility(View.VISIBLE);
                tip.setText("今天暂无签到记录");
                // The listener is cleared so an empty day's tip does not reload when tapped.
                tip.setOnClickListener(null);
                break;
            case 1:
                tip.setVisibility(View.GONE);
                break;
            case -1:
                tip.setVisibility(View.VISIBLE);
                tip.setText("点击重新获取");
                tip.setOnClickListener(this);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                changeDate(1);
                break;
            case R.id.last:
                changeDate(-1);
                break;
            case R.id.tip:
                // The retry reloads the same day rather than moving.
                getDateList(currentDate);
                break;
        }

    }

    private void selectDate() {
        MyDateTimePickerDialogUtils.mDialogDataBirthShow(AttendanceActivity.this, getSupportFragmentManager(), new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // The picked millis replace currentDate, and getDateList syncs the calendar and
                // label from it.
                currentDate = new Date(millseconds);
                getDateList(currentDate);
            }

            @Override
            public void onCancle(TimePickerDialog timePickerView) {
            }
        });
    }
}
