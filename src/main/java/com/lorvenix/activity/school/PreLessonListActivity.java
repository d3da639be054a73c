/*
 * Builds the current Monday-to-Sunday timetable. GetSectionList first loads the class sections
 * (time nodes) and the seven header dates, then getCourse loads the courses, since CalcNum needs
 * the sections to place each course. CalcNum maps each course to a day column and a section,
 * counts the courses sharing each section-and-day cell, gives each section as many rows as its
 * busiest day needs, and hands the counts and positioned courses to PreScheduleView. A failed
 * section load shows an image that retries when tapped, and tapping a course opens a details
 * popup.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.PreCourse;
import com.lorvenix.data.PreCourseListHlr;
import com.lorvenix.data.PreTimeNode;
import com.lorvenix.data.PreTimeNodeListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.PreScheduleView;
import com.lorvenix.view.TitleBar;
import com.lorvenix.view.popupWindows.CourseInfoPopupWindows;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;

public class PreLessonListActivity extends MyBaseActivity {

    /**
     * 调整提前天数
     */
    private static int AdvanceCourseDate = 0;
    /**
     * 显示天数
     */
    private static int showCourseDays = 7;
    private TitleBar titleBar;
    private PreScheduleView schedule;
    private Calendar calendar;
    /**
     * sf parses the course dates in getY; datef formats the month.day header labels.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat datef = new SimpleDateFormat("MM.dd");
    private List<String> Sdate;
    private List<String> Ddate;
    /**
     * Indexed by Date.getDay, which numbers Sunday as 0, so the array starts with Sunday.
     */
    private String[] weekdays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private List<PreTimeNode> sectionlist;
    private CourseInfoPopupWindows courseInfoPopupWindows;
    private ImageView noneView;
    /**
     * Static and public; each course response replaces it, and CalcNum writes each course's cell
     * coordinates into its items.
     */
    public static List<PreCourse> courseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.preorderlesson);
        initBar();
        initView();
        GetSectionList();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_week_plean);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    public void initView() {
        courseInfoPopupWindows = new CourseInfoPopupWindows(this);
        calendar = Calendar.getInstance();
        schedule = (PreScheduleView) findViewById(R.id.schedule);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; the branch below turns it into Monday=1 to
        // Sunday=7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SUNDAY) {
            day = 7;
        } else {
            day -= 1;
        }
        // Day offset from today back to this week's Monday, which setDateList and getY add to
        // today. Wednesday (4) becomes 3 and gives -2, and Sunday becomes 7 and gives -6; both
        // land on Monday.
        AdvanceCourseDate = (1 - day);
        noneView = (ImageView) findViewById(R.id.noneview);
        // The empty image doubles as a retry button that reloads the sections and, after them, the
        // courses.
        noneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetSectionList();
            }
        });
    }

    /**
     * 获取节次
     */
    public void GetSectionList() {
        DialogUtils.dialogShow(this);
        TaskUtils.GetTimeNode(new BaseRequestCallBack() {

            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                setNoneView(true);
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    PreTimeNodeListHlr ptn = (PreTimeNodeListHlr) result.get(0);
                    // Courses are requested only after the sections arrive and the header is set,
                    // because getX and CalcNum read sectionlist.
                    if (ptn != null) {
                        sectionlist = ptn.getData();
                        setDateList();
                        schedule.setTopDate(Sdate, Ddate);
                        getCourse();
                        setNoneView(false);
                    } else {
                        setNoneView(true);
                    }
                } else {
                    setNoneView(true);

                }
            }
        });
    }

    public void setNoneView(boolean isShow) {
        if (isShow) {
            noneView.setVisibility(View.VISIBLE);
        } else {
            noneView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取课程
     */
    public void getCourse() {
        TaskUtils.GetTeachCourse(new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    PreCourseListHlr back = (PreCourseListHlr) result.get(0);
                    if (back != null) {
                        // Only a non-null response leads to layout; otherwise a toast is shown and
                        // the grid keeps its header dates with no courses.
                        courseList = back.getData();
                        CalcNum();
                    } else {
                        App.getInstance().showToast("无法获取课程表");
                    }
                } else {
                    App.getInstance().showToast("无法获取课程表");
                }

            }
        });
    }

    /**
     * 计算每节课数量查出X Y
     */
    public void CalcNum() {
        List<Integer> l = new ArrayList<Integer>();
        int[] num = null;
        int cor[][] = null;

        /**
         * 获取节次总节数和最多当天一节的课
         */

        if (sectionlist != null) {
            // Each section starts at one row, so a section with no courses still takes one row.
            num = new int[sectionlist.size()];
            for (int k = 0; k < num.length; k++) {
                num[k] = 1;
            }
        }

        /**
         * 获取课程在哪天哪节
         */
        if (courseList != null) {
            cor = new int[sectionlist.size()][showCourseDays];
            // Example with three sections, two Monday courses in section 0 and one Tuesday course
            // in section 1: cor[0][0] becomes 2 and cor[1][1] becomes 1, the Monday courses get X
            // 1 with Y 1 and 2, and the Tuesday course gets X 2 with Y 2.
            for (int i = 0; i < courseList.size(); i++) {
                int x = getX(courseList.get(i).getStartTime());
                int y = getY(courseList.get(i).getCourseDate().substring(0, 10));
                // Courses whose start time matches no section, or whose date falls outside this
                // week, are not counted here.
                if (x != -1 && y != -1 && x < sectionlist.size() && y < showCourseDays) {
                    cor[x][y] = cor[x][y] + 1;    //获取哪节的课程多少
                    courseList.get(i).setX(y + 1);    //将天赋给x从1-7
                    courseList.get(i).setY(cor[x][y] + x);    //y设为哪节的本节+y轴坐标
                }
            }
        }

        /**
         * 获取哪节课共有多少个
         */
        if (cor != null) {
            for (int i = 0; i < sectionlist.size(); i++) {
                for (int j = 0; j < showCourseDays; j++) {
                    // num[i] becomes the busiest day's count in section i, never below 1; the
                    // example gives num [2, 1, 1].
                    if (cor[i][j] > num[i]) {
                        num[i] = cor[i][j];
                    }
                }
            }
        }

        /**
         * y+上几节 （y重新+1）
         */
        if (courseList != null) {
            for (int i = 0; i < courseList.size(); i++) {
                int x = getX(courseList.get(i).getStartTime());    //节次
                int ah = 0;
                int ch = courseList.get(i).getY();
                if (x != -1) {
                    // Each earlier section adds its rows beyond the first, which turns Y into an
                    // absolute 1-based row; in the example the Tuesday course moves from 2 to 3
                    // because section 0 holds two rows.
                    for (int j = 0; j < x; j++) {
                        ah = ah + num[j] - 1;
                    }
                    courseList.get(i).setY(ch + ah);
                }
            }
        }
        /**
         * 总数
         */
        int i, total = 0;
        // total is the number of grid rows, 4 in the example: rows 1 and 2 for section 0, then one
        // row each for sections 1 and 2.
        if (num != null) {
            for (i = 0; i < num.length; i++) {
                l.add(num[i]);
                total += num[i];
            }
        }
        schedule.setNum(l);
        schedule.setTotal(total);
        schedule.setClassTotal(sectionlist.size());
        schedule.setSectionlist(sectionlist);
        schedule.setClassList(courseList);
        schedule.setOnItemClassClickListener(new PreScheduleView.OnItemClassClickListener() {
            @Override
            public void onClick(PreCourse classInfo, int infoX, int infoY) {
                // The popup is anchored to the title bar and given the tapped course, the
                // coordinates reported by the view and the title bar's height.
                courseInfoPopupWindows.show(PreLessonListActivity.this, titleBar, infoX, infoY, titleBar.getMeasuredHeight(), classInfo);
            }
        });
        schedule.invalidate();
    }

    /**
     * 获取x轴坐标
     */
    public int getX(String timeNode) {
        // A course matches a section only when its start time string equals the section's time
        // node exactly; the first match wins, and no match returns -1.
        for (int i = 0; i < sectionlist.size(); i++) {
            if (timeNode.equals(sectionlist.get(i).getTimeNode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取y轴坐标 （距起始日期的天数+1）
     */
    public int getY(String dateText) {
        // dar is this week's Monday at the current clock time, the same base that setDateList uses
        // for the first column.
        Calendar dar = Calendar.getInstance();
        dar.add(Calendar.DATE, AdvanceCourseDate);
        long day = 0;
        try {
            // The date parses to midnight, but dar keeps the current clock time. With the clock at
            // 10:00, a Monday lesson gives a negative difference of less than a day and returns 0,
            // Tuesday returns 1 and Sunday returns 6. Earlier dates return -1, which the caller
            // skips, and an unparsable date returns 1.
            long c = sf.parse(dateText).getTime() - dar.getTimeInMillis();
            if (c < 0)
                day = c > -24L * 60 * 60 * 1000 ? -1 : -2;
            else
                day = c / 1000 / 60 / 60 / 24;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is a 0-based day column, which CalcNum accepts only from 0 to showCourseDays
        // - 1.
        return (int) day + 1;

    }

    /**
     * 设置头部日期
     */
    public void setDateList() {
        // Both lists are rebuilt on each call, so a retry does not append a second week of labels.
        Sdate = new ArrayList<String>();
        Ddate = new ArrayList<String>();
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, AdvanceCourseDate);
        // Sdate gets the month.day label and Ddate the weekday name for each day, and the calendar
        // moves forward one day per pass.
        for (int i = 0; i < showCourseDays; i++) {
            Date date = calendar.getTime();
            Sdate.add(datef.format(date));
            Ddate.add(getDay(date.getDay()));
            calendar.add(Calendar.DATE, 1);
        }
    }

    public String getDay(int weekIndex) {
        if (weekIndex <= 6 && weekIndex >= 0)
            return weekdays[weekIndex];
        return "";

    }
}
