/*
 * A popup that shows one course's title, date, time, teacher and room near a touch point. The
 * constructors all run init, which inflates the layout and keeps the text views. show fills the
 * views first, then measures the content at its natural size, picks a left and top offset that
 * keep it on screen, and shows it at that spot. The vertical choice puts it below the point when
 * there is room and above it otherwise, with the status bar and a tab height added to the offset.
 */
package com.lorvenix.view.popupWindows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvenix.data.PreCourse;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.StringUtil;

public class CourseInfoPopupWindows extends PopupWindow {
    private View contentView;
    private TextView className;
    private TextView classTime;
    private TextView teacher;
    private TextView classRoom;
    private TextView classDate;
    private TextView title;
    private LinearLayout bgLayout;
    /**
     * Reused spec for measuring bgLayout in show.
     */
    int measureSpec;

    public CourseInfoPopupWindows(Context context) {
        super(context);
        init(context);
    }

    public CourseInfoPopupWindows(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseInfoPopupWindows(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.course_info, null);
        title = (TextView) contentView.findViewById(R.id.title);
        classRoom = (TextView) contentView.findViewById(R.id.classroom);
        classTime = (TextView) contentView.findViewById(R.id.classtime);
        teacher = (TextView) contentView.findViewById(R.id.teacher);
        className = (TextView) contentView.findViewById(R.id.classname);
        classDate = (TextView) contentView.findViewById(R.id.classdate);
        bgLayout = (LinearLayout) contentView.findViewById(R.id.bglayout);
        // Focusable plus outside-touchable with a background drawable set lets a touch outside the
        // popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        //设置宽度高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.theme_transparent));
        setAnimationStyle(R.style.PopupFadeAnimation);
        setContentView(contentView);
    }

    /**
     * A null course leaves the views with whatever they showed before.
     */
    public void setCourseInfo(PreCourse course) {
        if (course != null) {
            classTime.setText("上课时间：" + course.getStartTime() + course.getEndTime());
            // The class-name row is hidden for every course.
            className.setVisibility(View.GONE);
            classDate.setText("上课日期：" + StringUtil.TimeToTime(course.getCourseDate(), null, "MM月dd日"));
            title.setText(course.getLessonName());
            teacher.setText("老师：" + StringUtil.getText(course.getTeacherNames(), "无"));
            classRoom.setText("教室：" + StringUtil.getText(course.getRoomName(), "无"));
            classTime.setText("上课时间：" + course.getStartTime() + "-" + course.getEndTime());
        }
    }

    public void show(Context context, final View v, int x, int y, int tabHeight, PreCourse course) {
        setCourseInfo(course);
        // An UNSPECIFIED measure spec lets bgLayout report its natural size before the popup
        // is shown.
        measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); // 指定为不确定大小的模式
        bgLayout.measure(measureSpec , measureSpec); // 计算layout的宽高
      int px, py;
        // With screen width 1080 and measured width 400: x below 220 puts the left edge at x+20; x
        // above 860 pins the left edge at 660, 20 from the right edge; otherwise it centers, so
        // x=500 gives 300.
        if (x < bgLayout.getMeasuredWidth() / 2 + 20) {
            px = x + 20;
        } else if (x > DensityUtils.getScreenWidth(context) - bgLayout.getMeasuredWidth() / 2 - 20) {
            px = DensityUtils.getScreenWidth(context) - bgLayout.getMeasuredWidth() - 20;
        } else {
            px = x - bgLayout.getMeasuredWidth() / 2;
        }
        // With screen height 1920, status bar 60, tab 120 and height 500: y=1000 leaves 720 below,
        // so py=1200 and it opens below; y=1500 leaves 220, so py=1500-500-20+120+60=1160 and it
        // opens above.
        if (bgLayout.getMeasuredHeight() < DensityUtils.getScreenHeight(context) - (DensityUtils.getStatusHeight(context) + tabHeight + y + 20)) {
            py = y + 20 + DensityUtils.getStatusHeight(context) + tabHeight;
        } else {
            py = y - bgLayout.getMeasuredHeight() - 20 + tabHeight + DensityUtils.getStatusHeight(context);
        }
        // TOP|LEFT gravity makes px and py offsets from the top-left corner of the window holding
        // v.
        showAtLocation(v, Gravity.TOP | Gravity.LEFT, px, py);
    }
}
