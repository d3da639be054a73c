/*
 * Opens TimePickerDialog with one of three ranges: a fixed span of whole years with time of day, a
 * past-only date range, or a future-only date range. Each method builds its bounds as epoch
 * milliseconds in the device's time zone and passes the current time as the starting selection.
 * All three show the dialog under one shared fragment tag, and the chosen value goes to the given
 * listener.
 */
package com.lorvenix.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lorvenix.view.pickerview.TimePickerDialog;
import com.lorvenix.view.pickerview.listener.OnDateSetListener;
import com.lorvenix.view.pickerview.utils.PickerContants;

import java.util.Calendar;

/**
 * Shows the date/time picker in its three uses. Each starts at the current time.
 */
public class MyDateTimePickerDialogUtils {

    private static final String TAG = "TimePickerDialog";

    /**
     * Date and time, from the start of PickerContants.DEFAULT_MIN_YEAR through the end of the
     * YEAR_COUNT years from then.
     */
    public static void mDialogAllShow(Context context, FragmentManager manager, OnDateSetListener listener) {
        Calendar min = Calendar.getInstance();
        // clear() drops the current time fields, so the lower bound is exactly midnight on January
        // 1 instead of carrying today's hour, minute and milliseconds.
        min.clear();
        min.set(PickerContants.DEFAULT_MIN_YEAR, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        // The last year is DEFAULT_MIN_YEAR + YEAR_COUNT - 1, so the range covers exactly
        // YEAR_COUNT whole years; with 1900 and 200, for example, it would end on 31 December 2099
        // at 23:59:00, because clear() left the seconds at zero.
        max.set(PickerContants.DEFAULT_MIN_YEAR + PickerContants.YEAR_COUNT - 1, Calendar.DECEMBER, 31, 23, 59);
        TimePickerDialog.newInstance(TimePickerDialog.Type.ALL, min.getTimeInMillis(), max.getTimeInMillis(),
                System.currentTimeMillis(), listener).show(manager, TAG);
    }

    /**
     * A date no later than today, at most YEAR_COUNT years back (birth dates, past days).
     */
    public static void mDialogDataBirthShow(Context context, FragmentManager manager, OnDateSetListener listener) {
        long now = System.currentTimeMillis();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(now);
        // The lower bound is the present moment minus YEAR_COUNT years, so the earliest selectable
        // day moves with today's date; now serves as both the upper bound and the starting value.
        min.add(Calendar.YEAR, -PickerContants.YEAR_COUNT);
        TimePickerDialog.newInstance(TimePickerDialog.Type.YEAR_MONTH_DAY, min.getTimeInMillis(), now, now, listener)
                .show(manager, TAG);
    }

    /**
     * A date from today on, at most YEAR_COUNT years ahead.
     */
    public static void mDialogDataElderShow(Context context, FragmentManager manager, OnDateSetListener listener) {
        long now = System.currentTimeMillis();
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(now);
        // This mirrors the birth-date picker: now is both the lower bound and the start, and the
        // upper bound moves forward with the current date.
        max.add(Calendar.YEAR, PickerContants.YEAR_COUNT);
        TimePickerDialog.newInstance(TimePickerDialog.Type.YEAR_MONTH_DAY, now, max.getTimeInMillis(), now, listener)
                .show(manager, TAG);
    }
}
