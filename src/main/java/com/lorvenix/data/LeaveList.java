/*
 * Adds a list of Leave entries to BaseResult's fields. Callers must null-check the list.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Courses that leave can be applied for. Data is null until set.
 */
public class LeaveList extends BaseResult {
    private List<Leave> Data;

    public List<Leave> getData() {
        return Data;
    }

    public void setData(List<Leave> data) {
        Data = data;
    }
}
