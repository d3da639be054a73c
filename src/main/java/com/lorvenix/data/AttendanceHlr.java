/*
 * Result that carries a list of attendance items and a month count. The count is stored separately
 * and is not checked against the list size.
 */
package com.lorvenix.data;

import java.util.List;

public class AttendanceHlr extends BaseResult {
    private int MonthCount;
    private List<FSAttendanceListItem> Data;

    public List<FSAttendanceListItem> getData() {
        return Data;
    }

    public void setData(List<FSAttendanceListItem> data) {
        Data = data;
    }

    public int getMonthCount() {
        return MonthCount;
    }

    public void setMonthCount(int monthCount) {
        MonthCount = monthCount;
    }
}
