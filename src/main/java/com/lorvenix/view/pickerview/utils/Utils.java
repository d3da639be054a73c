/*
 * Static helpers for the picker: one checks whether a calendar matches a partial date given as
 * year, month, day and hour, and one hides a batch of views.
 */
package com.lorvenix.view.pickerview.utils;

import android.view.View;

import com.lorvenix.view.pickerview.data.WheelCalendar;

/**
 * 工具类
 */
public class Utils {
    /**
     * 判断时间是否相同
     * @param date 时间数组如，{2015, 2, 5, 23}
     */
    public static boolean isTimeEquals(WheelCalendar wheelCalendar, int... date) {
        boolean flag = false;
        // Only as many leading fields as values given are compared, so {2015, 2} checks year and
        // month only; zero values or more than four leave flag false.
        switch (date.length) {
            case 1:
                flag = wheelCalendar.year == date[0];
                break;
            case 2:
                flag = wheelCalendar.year == date[0]
                        && wheelCalendar.month == date[1];
                break;
            case 3:
                flag = wheelCalendar.year == date[0]
                        && wheelCalendar.month == date[1]
                        && wheelCalendar.day == date[2];
                break;
            case 4:
                flag = wheelCalendar.year == date[0]
                        && wheelCalendar.month == date[1]
                        && wheelCalendar.day == date[2]
                        && wheelCalendar.hour == date[3];
                break;
        }
        return flag;
    }

    /**
     * 隐藏所有控件
     */
    public static void hideViews(View... views) {
        // GONE also removes each view from layout, so it takes no space.
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            v.setVisibility(View.GONE);
        }
    }

}
