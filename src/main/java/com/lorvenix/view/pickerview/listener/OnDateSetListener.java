package com.lorvenix.view.pickerview.listener;

import com.lorvenix.view.pickerview.TimePickerDialog;

/**
 * 时间选择回调
 */
public interface OnDateSetListener {

    /**
     * The sure button was pressed.
     * @param timePickerView the dialog
     * @param millseconds the picked time; seconds and milliseconds are 0
     */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);

    /**
     * The cancel button was pressed.
     */
    void onCancle(TimePickerDialog timePickerView);
}
