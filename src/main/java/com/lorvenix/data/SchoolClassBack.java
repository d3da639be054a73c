/*
 * Adds a list of SchoolClass entries to BaseResult's fields. The returned list may be null.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Classes of the current school. Data is null until set.
 */
public class SchoolClassBack extends BaseResult {
    private List<SchoolClass> Data;

    public List<SchoolClass> getData() {
        return Data;
    }

    public void setData(List<SchoolClass> data) {
        Data = data;
    }
}
