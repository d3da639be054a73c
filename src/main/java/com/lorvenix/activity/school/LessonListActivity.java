/*
 * Shows a bookable course timetable over a configured window of days, both as a grid
 * (ScheduleView) and as a per-day list filtered by teacher and name search. Loading is a chain of
 * three requests: getSetting reads the window and booking flags, GetSectionList fetches the time
 * sections, and getCourse fetches the courses for the window. After that, CalcNum gives each
 * course a grid cell and setCourseList shows the first day. The list adapter, the grid and the
 * local broadcast receiver all read and change the same Course objects from courseList, so a
 * booking or cancellation made in another screen shows here without a reload. currentPos,
 * currentTeacher and searchText together decide which courses setCourseList shows.
 */
package com.lorvenix.activity.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvenix.adapter.TimeTableCourseAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.ClassSection;
import com.lorvenix.data.ClassSectionResult;
import com.lorvenix.data.Course;
import com.lorvenix.data.CourseBack;
import com.lorvenix.data.CourseSetting;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DateUtil;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.NewsHorizontalListView.NewsTitleHorizontalScrollView;
import com.lorvenix.view.ScheduleView;
import com.lorvenix.view.TitleBar;
import com.lorvenix.view.popupWindows.TeachersPopupWindows;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;

public class LessonListActivity extends MyBaseActivity {
    //app配置
    private int AdvanceCourseDate;
    /**
     * With AdvanceCourseDate as the offset in days from today to the window's first day, this is
     * the number of days in the window. It sizes the date tabs, the grid columns and the span of
     * the course request, and zero or less means nothing is shown.
     */
    private int showCourseDays;
    private boolean isAppointmentCourseState;
    private boolean isAdvanceAppointment;
    /**
     * Passed on to the adapter; stays 0 until the settings arrive.
     */
    private int advanceCourseHour=0;

    //日期
    private List<String> Sdate, Ddate;
    /**
     * sf gives the yyyy-MM-dd keys used to match courses to a day and to parse dates in getY;
     * datef gives the MM.dd part of the tab labels.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat datef = new SimpleDateFormat("MM.dd");

    //课表
    private ScheduleView schedule;
    /**
     * Time sections in display order; a section's index, found by getX, is its band on the grid.
     * Null until GetSectionList completes.
     */
    private List<ClassSection> sectionlist;
    /**
     * Shared scratch calendar; setDateList and setCourseList reset it to now before adding days,
     * so an earlier value never carries over.
     */
    private Calendar cal;
    private ImageView noneView;

    private ListView listView;
    private TimeTableCourseAdapter adapter;
    /**
     * Every course of the loaded window. getCourse replaces this reference, and setCourseList
     * hands the adapter a filtered list of its elements rather than this list itself.
     */
    public List<Course> courseList;

    //ui
    private TitleBar titleBar;
    private NewsTitleHorizontalScrollView scrollView;
    private View line;
    private TextView teacherTextView;
    private EditText searchEdittext;
    private MyTextView closeImg;

    /**
     * Created on the first teacher tap, after bottom has been measured.
     */
    private TeachersPopupWindows teachersPopupWindows;

    //数据
    private int currentPos = 0;
    /**
     * Teacher choices, built from courseList on the first popup open and reused afterwards.
     */
    private List<String> teacherLists;
    /**
     * The choice that turns teacher filtering off; getTeacherList also puts it first in the list.
     */
    private String UnLmited="不限";
    private String currentTeacher =UnLmited;
    /**
     * Vertical offset for the teacher popup, measured in onWindowFocusChanged.
     */
    private int bottom = 0;
    /**
     * Trimmed search text; an empty value turns the name filter off.
     */
    private String searchText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlesson);

        // The receiver is registered before any data loads, so bookings and cancellations made in
        // other screens reach courseList while this activity lives; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("com.lorvenix.home.Action.ApplyCourse");
        intentFilter.addAction("com.lorvenix.home.Action.CancelCourse");
        LocalBroadcastManager.getInstance(LessonListActivity.this).registerReceiver(receiver,intentFilter);

        // initView must run before getSetting, because the settings callback uses the schedule,
        // scrollView, cal and adapter created there.
        initBar();
        initView();
        getSetting();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Adds the divider's bottom, the title bar height and the status bar height to get the
        // popup offset. It runs on each focus change, but the popup keeps the value it was built
        // with.
        bottom = line.getBottom() + titleBar.getHeight()+DensityUtils.getStatusHeight(LessonListActivity.this);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the teacher popup with the measured offset; picking a name stores it as the filter,
     * shows it in the label and refilters the currently selected day.
     */
    private void initTeacherPopupWindows(){
        teachersPopupWindows = new TeachersPopupWindows(LessonListActivity.this,bottom);
        teachersPopupWindows.setCurrentTeacher(UnLmited);
        teachersPopupWindows.setOnItemSelect(new TeachersPopupWindows.onItemSelect() {
            @Override
            public void onSelect(String name) {
                currentTeacher = name;
                teacherTextView.setText(currentTeacher);
                setCourseList(currentPos);
            }
        });
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("自助约课");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The right button opens the booking record screen, passing only the courses the member
        // holds (from getApplyCourseList) plus the appointment-state flag.
        titleBar.setRightRightBt(R.string.recordimg);
        titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent(LessonListActivity.this,ApplyCourseListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CourseList",(Serializable)getApplyCourseList());
                intent.putExtra("isAppointmentCourseState",isAppointmentCourseState);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps each course for which either the member-course GUID or the apply-course GUID is not
     * null by StringUtil.GuidIsNull; a list that was never loaded gives an empty result. Each
     * entry is the same Course object held in courseList.
     */
    public List<Course> getApplyCourseList(){
        List<Course> tempList = new ArrayList<Course>();
        if(courseList!=null){
            for(int i=0;i<courseList.size();i++){
                if(!StringUtil.GuidIsNull(courseList.get(i).getMemberCourseGuid()) || !StringUtil.GuidIsNull(courseList.get(i).getApplyCourseGuid())){
                    tempList.add(courseList.get(i));
                }
            }
        }
        return tempList;
    }

    /**
     * First step of the load chain. On a request failure, or when the window has no days, the
     * dialog is dismissed and the empty image is shown; tapping that image calls this method
     * again.
     */
    private void getSetting() {
        DialogUtils.dialogShow(LessonListActivity.this, "");
        TaskUtils.GetCourseSetting(new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                DialogUtils.dialogDismiss();
                setNoneView(true);
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                CourseSetting data = (CourseSetting) result.get(0);

                if (data != null) {

                    AdvanceCourseDate = data.getAdvanceCourseDate();
                    showCourseDays = data.getShowCourseDays();
                    isAppointmentCourseState = data.isAppointmentCourseState();
                    isAdvanceAppointment = data.isAdvanceAppointment();
                    advanceCourseHour = data.getAdvanceCouresHour();

                    // The adapter exists from initView on, so these booking flags reach the rows
                    // before any course is listed.
                    if(adapter!=null){
                        adapter.setAppointmentCourseState(data.isAppointmentCourseState());
                        adapter.setAdvanceAppointment(data.isAdvanceAppointment());
                        adapter.setAdvanceCourseHour(advanceCourseHour);
                    }

                    //判断显示多少天的课表
                    if (showCourseDays > 0) {
                        // The date tabs and the grid header are built from the same setDateList
                        // output, so tab i and grid column i refer to the same day.
                        schedule.setAdvanceDate(AdvanceCourseDate);
                        setDateList();
                        schedule.setTopDate(Sdate,Ddate);
                        cal.set(Calendar.DATE,AdvanceCourseDate);
                        // Continues the chain; the loading dialog stays up until getCourse
                        // finishes or a request fails.
                        GetSectionList();
                        setNoneView(false);
                        scrollView.addStringList(Sdate, LessonListActivity.this);
                    }else{
                        DialogUtils.dialogDismiss();
                        setNoneView(true);
                    }
                } else {
                    DialogUtils.dialogDismiss();
                    setNoneView(true);
                    App.getInstance().showToast("获取时间设置失败");
                }

            }
        });
    }

    /**
     * Creates the views and an adapter over an empty course list. The empty image starts as a
     * retry button that reloads the settings.
     */
    public void initView() {
        cal = Calendar.getInstance();
        schedule = (ScheduleView) findViewById(R.id.schedule);
        noneView = (ImageView) findViewById(R.id.noneview);
        noneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSetting();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        adapter = new TimeTableCourseAdapter(this);
        courseList = new ArrayList<>();
        adapter.setList(courseList);
        listView.setAdapter(adapter);

        scrollView = (NewsTitleHorizontalScrollView) findViewById(R.id.scrollview);
        // Tapping date tab pos lists the day that is AdvanceCourseDate + pos days from today.
        scrollView.setOnItemClickListener(new NewsTitleHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                setCourseList(pos);
            }
        });

        line = findViewById(R.id.line);
        teacherTextView = (TextView) findViewById(R.id.teacher);
        searchEdittext = (EditText)findViewById(R.id.edit_search);
        closeImg = (MyTextView)findViewById(R.id.close);

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing through the close button, refilters the selected
                // day; the close button shows only while there is search text.
                searchText = searchEdittext.getEditableText().toString().trim();
                if(searchText != null && searchText.length()>0){
                    closeImg.setVisibility(View.VISIBLE);
                }else{
                    closeImg.setVisibility(View.GONE);
                }
                setCourseList(currentPos);
            }
        });
    }

    /**
     * Click handler for the teacher label, its icon and the clear-search button, matched by view
     * id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacherimg:
            case R.id.teacher:

                if(teachersPopupWindows==null){
                    initTeacherPopupWindows();
                }

                // The teacher list is taken from courseList only on the first open, so it reflects
                // the courses loaded at that time.
                if(teacherLists==null){
                    teacherLists = getTeacherList();
                    teachersPopupWindows.setTeacherList(teacherLists);
                }
                // Drops the popup below the divider line.
                teachersPopupWindows.showAsDropDown(line);
                break;

            case R.id.close:
                // Clearing the text fires afterTextChanged, which hides this button and refilters
                // the day.
                searchEdittext.setText("");
                break;
        }
    }

    public void setNoneView(boolean isShow){
        if(isShow){
            noneView.setVisibility(View.VISIBLE);
        }else{
            noneView.setVisibility(View.GONE);
        }
    }

    /**
     * Second step of the load chain: stores the sections, gives their count and list to the grid,
     * then fetches the courses. On a request error only the dialog is dismissed. A null result
     * leaves an empty section list and stops the chain.
     */
    public void GetSectionList() {
        DialogUtils.dialogShow(LessonListActivity.this, "");
        TaskUtils.GetClassSectionList(new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                DialogUtils.dialogDismiss();
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                ClassSectionResult sectionResult = (ClassSectionResult) result.get(0);
                if (sectionResult != null) {
                    // No sections is an empty list, which CalcNum lays out as no rows.
                    sectionlist = sectionResult.getData() != null ? sectionResult.getData() : new ArrayList<ClassSection>();

                    if (sectionlist != null) {
                        schedule.setClassTotal(sectionlist.size());
                        schedule.setSectionlist(sectionlist);
                    }
                    getCourse();
                } else {
                    DialogUtils.dialogDismiss();
                    App.getInstance().showToast("无法获取中心时间段列表");
                    sectionlist = new ArrayList<>();
                }
            }
        });
    }

    /**
     * Requests courses from today + AdvanceCourseDate to that date + showCourseDays, both as
     * yyyy-MM-dd. With AdvanceCourseDate 1 and showCourseDays 7, the range runs from tomorrow to
     * eight days from today. The local cal shadows the field, so the shared calendar is left
     * untouched.
     */
    public void getCourse() {
        String timeFormat = "yyyy-MM-dd";
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, AdvanceCourseDate);
        Date date = cal.getTime();
        String startDate = DateFormat.format(timeFormat, date).toString();
        cal.add(Calendar.DATE, showCourseDays);
        date = cal.getTime();
        String endDate = DateFormat.format(timeFormat, date).toString();
        TaskUtils.GetCourse(startDate, endDate, new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                DialogUtils.dialogDismiss();
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                // Ends the loading dialog opened by getSetting and GetSectionList.
                DialogUtils.dialogDismiss();
                if (result != null) {
                    CourseBack back = (CourseBack) result.get(0);
                    // A missing data list becomes an empty one, so CalcNum and the filters get a
                    // list. The grid is laid out first, then the first tab is listed.
                    LessonListActivity.this.courseList = back.getData() != null ? back.getData() : new ArrayList<Course>();
                    CalcNum();
                    setCourseList(0);
                } else {
                    App.getInstance().showToast("无法获取课程表");
                }
            }
        });
    }

    /**
     * Shows day i of the window. It filters courseList for the date today + AdvanceCourseDate + i,
     * hands the result to the adapter and highlights tab i. It also records i as currentPos, so
     * later teacher and search changes redraw the same day. A negative i is ignored.
     */
    private void setCourseList(int i) {
        if (i >= 0) {
            cal = Calendar.getInstance();
            cal.add(Calendar.DATE, AdvanceCourseDate + i);
            List<Course> temp = getCourseListByDate(sf.format(cal.getTime()));

            adapter.setList(temp);
            // Attaching the adapter again makes the ListView rebuild its rows from the new list.
            listView.setAdapter(adapter);
            scrollView.setPagerChangeListenerToTextView(i);

            currentPos = i;

            if (temp != null && temp.size() > 0) {
                setNoneView(false);
            } else {
                setNoneView(true);
            }
            // From the first listing on, the empty image no longer retries loading; it only marks
            // a day with no matches.
            noneView.setOnClickListener(null);


        }
    }

    /**
     * Builds one label pair per day of the window, starting at today + AdvanceCourseDate. Sdate
     * holds the DateUtil.getDayByDate label, a line break and MM.dd for the tabs, and Ddate holds
     * the day label alone for the grid header. With showCourseDays 3, each list gets three
     * entries, for offsets AdvanceCourseDate, +1 and +2.
     */
    public void setDateList() {
        Sdate = new ArrayList<String>();
        Ddate = new ArrayList<String>();
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, AdvanceCourseDate);
        for (int i = 0; i < showCourseDays; i++) {
            Date date = cal.getTime();
            Sdate.add(DateUtil.getDayByDate(date) + "\n" + datef.format(date));
            Ddate.add(DateUtil.getDayByDate(date));
            cal.add(Calendar.DATE, 1);
        }
    }

    //预定课程
    private void applyCourse(String guid,String memberCourseGuid,int selMemberCount,int selFreeCount){
        // Marks the booked course in courseList after an ApplyCourse broadcast. The member-course
        // GUID and the counts are copied only when a member GUID was sent and advance appointment
        // is on. A count of -1 means the extra was absent and leaves the stored count alone. Each
        // match gets a fixed apply-course GUID and triggers a redraw of the current day.
        if (courseList != null && guid != null){
            for(int i=0;i<courseList.size();i++){
                if (guid.equals(courseList.get(i).getCourseGuid())) {
                    if(memberCourseGuid!=null && isAdvanceAppointment){
                        courseList.get(i).setMemberCourseGuid(memberCourseGuid);
                        if(selMemberCount != -1)
                            courseList.get(i).setSelMemberCount(selMemberCount);
                        if(selFreeCount != -1)
                            courseList.get(i).setSelFreeCount(selFreeCount);
                    }
                    courseList.get(i).setApplyCourseGuid("00000000-0000-0000-0000-111111000000");
                    setCourseList(currentPos);
                }
            }
        }
    }

    /**
     * Keeps the courses whose date, cut from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd, equals date, then
     * applies the teacher and name filters. Both are substring tests: teacher A matches a
     * TeacherNames value of A,B, and search text ab matches a course named Lab. A null name or
     * teacher field fails its filter. Returns a new list, which is empty when nothing matches or
     * nothing is loaded.
     */
    private List<Course> getCourseListByDate(String date) {
        List<Course> temp = new ArrayList<Course>();
        if (courseList != null && courseList.size() > 0 && date != null) {
            for (int i = 0; i < courseList.size(); i++) {
                if (date.equals(StringUtil.TimeToTime(courseList.get(i).getCourseDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                    if(currentTeacher.equals(UnLmited)){
                        if(searchText!=null && searchText.length()>0){
                            if(courseList.get(i).getCourseName()!=null && courseList.get(i).getCourseName().contains(searchText)){
                                temp.add(courseList.get(i));
                            }
                        }else{
                            temp.add(courseList.get(i));
                        }
                    }else{
                        if(searchText!=null && searchText.length()>0){
                            if(courseList.get(i).getCourseName()!=null && courseList.get(i).getCourseName().contains(searchText)
                                    && courseList.get(i).getTeacherNames()!=null && courseList.get(i).getTeacherNames().contains(currentTeacher)){
                                temp.add(courseList.get(i));
                            }
                        }else{
                            if(courseList.get(i).getTeacherNames()!=null && courseList.get(i).getTeacherNames().contains(currentTeacher)){
                                temp.add(courseList.get(i));
                            }
                        }
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Lays the courses out on the grid. num[k] is the number of rows section k needs, at least 1,
     * and cor[x][y] counts the courses of section x on day y. Each placed course gets X = day + 1,
     * and its Y becomes its 1-based row: its position in its cell plus the rows of all earlier
     * sections.
     */
    public void CalcNum() {
        List<Integer> l = new ArrayList<Integer>();
        int num[] = null;
        int cor[][] = null;
        // 初始化
        if (sectionlist != null) {
            num = new int[sectionlist.size()];
            for (int k = 0; k < num.length; k++)
                num[k] = 1;
        }
        // 遍历课程表统计
        if (courseList != null) {
            // Courses whose section is unknown or whose day falls outside the window are left out
            // of the counts.
            cor = new int[sectionlist.size()][showCourseDays];
            for (int i = 0; i < courseList.size(); i++) {
                int x = getX(courseList.get(i).getClassSectionGuid());
                int y = getY(courseList.get(i).getCourseDate().substring(0, 10));
                if (x != -1 && y != -1 && x < sectionlist.size() && y < showCourseDays) {
                    cor[x][y]++;// 记录每个时间段课程数
                    courseList.get(i).setX(y + 1);
                    // The first Y is the course's 1-based order within its cell plus its section
                    // index x.
                    courseList.get(i).setY(cor[x][y] + x);// 记录初始Y坐标
                }
            }
        }
        // 记录每个时间段所需最大行数
        for (int i = 0; i < sectionlist.size(); i++)
            for (int j = 0; j < showCourseDays; j++)
                if (cor[i][j] > num[i])
                    num[i] = cor[i][j];// 统计每天每节课的最大课程数进num数组
        // 记录课程的Y坐标
        if (courseList != null) {
            // Shifts each Y by the extra rows of earlier sections, the sum of num[j] - 1 for j <
            // x. Example: with num = [2, 1, 3], the second course of section 2 starts at Y = 2 + 2
            // = 4, gains (2-1) + (1-1) = 1 and ends at 5, the middle of section 2's rows 4 to 6.
            for (int i = 0; i < courseList.size(); i++) {
                int x = getX(courseList.get(i).getClassSectionGuid());
                int ah = 0;
                int ch = courseList.get(i).getY();
                if (x != -1) {
                    for (int j = 0; j < x; j++) {
                        ah += num[j];
                        ah -= 1;
                    }
                    courseList.get(i).setY(ch + ah);
                }
            }
        }

        // total is the grid's row count, the sum of num; with num = [2, 1, 3] it is 6.
        int total = 0;
        // 记录列表
        if (num != null) {
            for (int i = 0; i < num.length; i++) {
                l.add(num[i]);
                total += num[i];
            }
        }
        schedule.setNum(l);
        schedule.setTotal(total);
        schedule.setClassList(courseList);
        // Tapping a course on the grid opens the booking screen for that course.
        schedule.setOnItemClassClickListener(new ScheduleView.OnItemClassClickListener() {
            @Override
            public void onClick(Course classInfo) {
                Intent intent = new Intent(LessonListActivity.this,ApplyCourseActivity.class);
                intent.putExtra(ApplyCourseActivity.COURSE,classInfo);
                startActivity(intent);
            }
        });
        schedule.invalidate();
    }

    /**
     * Returns the index of the section whose GUID equals s, or -1 when none matches.
     */
    public int getX(String s) {
        for (int i = 0; i < sectionlist.size(); i++) {
            if (s.equals(sectionlist.get(i).getClassSectionGuid()))
                return i;
        }
        return -1;
    }

    /**
     * Returns the zero-based grid column for a yyyy-MM-dd date. The start point dar carries the
     * current time of day, while the parsed date is at midnight. So the window's first day gives a
     * negative difference and returns 0, the next day gives under 24 hours and returns 1, the day
     * after returns 2, and so on.
     */
    public int getY(String d) {
        Calendar dar = Calendar.getInstance();
        dar.add(Calendar.DATE, AdvanceCourseDate);
        long day = 0;
        try {
            long c = sf.parse(d).getTime() - dar.getTimeInMillis();
            if (c < 0)
                day = -1;
            else
                day = c / 1000 / 60 / 60 / 24;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) day + 1;
    }

    /**
     * Splits each course's TeacherNames on commas and collects the distinct names in first-seen
     * order, after the unlimited choice. Courses with A,B and B,C give the unlimited choice, then
     * A, B, C.
     */
    private List<String> getTeacherList(){
        List<String> teacherList = new ArrayList<>();
        teacherList.add(UnLmited);
        int size = courseList.size();
        for(int i=0;i<size;i++){
            String teacherName = courseList.get(i).getTeacherNames();
            if(teacherName!=null && teacherName.length()>0){
                String[] teacherNames = teacherName.split(",");
                if(teacherNames!=null){
                    for(int j=0;j<teacherNames.length;j++){
                        if(!teacherList.contains(teacherNames[j])){
                            teacherList.add(teacherNames[j]);
                        }
                    }
                }
            }
        }
        return teacherList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(LessonListActivity.this).unregisterReceiver(receiver);
    }

    /**
     * Handles bookings and cancellations broadcast locally by other screens, changing the shared
     * Course objects in place.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.lorvenix.home.Action.ApplyCourse".equals(intent.getAction())){//约课成功
                String guid = intent.getStringExtra("courseguid");
                String memberCourseGuid = intent.getStringExtra("memberCourseGuid");
                // -1 marks a missing extra; applyCourse then keeps the stored count.
                int selMemberCount = intent.getIntExtra("SelMemberCount",-1);
                int selFreeCount = intent.getIntExtra("SelFreeCount",-1);
                applyCourse(guid,memberCourseGuid,selMemberCount,selFreeCount);
            }else if("com.lorvenix.home.Action.CancelCourse".equals(intent.getAction())){//取消课程

                // Each course holding this apply GUID is reset: status 0, both GUIDs reset, and
                // its member count lowered by one.
                String applyCourseGuid = intent.getStringExtra("ApplyCourseGuid");
                boolean change = false;
                if(applyCourseGuid!=null){
                    for(int i=0;i<courseList.size();i++){
                        if(applyCourseGuid.equals(courseList.get(i).getApplyCourseGuid())){
                            courseList.get(i).setApplyCourseDoStatus(0);
                            courseList.get(i).setApplyCourseGuid("00000000-0000-0000-0000-000000000000");
                            courseList.get(i).setMemberCourseGuid("00000000-0000-0000-0000-000000000000");
                            courseList.get(i).setSelMemberCount(courseList.get(i).getSelMemberCount()-1);
                            change = true;
                        }
                    }
                    if(change){
                        // The adapter shows a filtered list of the same Course objects, so a
                        // notify is enough to show the changes without filtering again.
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    };
}
