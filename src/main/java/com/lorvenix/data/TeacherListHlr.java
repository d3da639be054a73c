/*
 * Adds a list of TeacherInfo entries to BaseResult, stored and returned as the same reference.
 */
package com.lorvenix.data;

import java.util.List;

public class TeacherListHlr extends BaseResult {

    private List<TeacherInfo> data;

    public List<TeacherInfo> getData() {
        return data;
    }

    public void setData(List<TeacherInfo> data) {
        this.data = data;
    }

}
