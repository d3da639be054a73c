/*
 * Unlike the list wrappers, Data here is one TeacherInfo object, stored and returned by reference.
 */
package com.lorvenix.data;

/**
 * Result whose payload is a single TeacherInfo; Data is null until set.
 */
public class TeacherInfoHlr extends BaseResult {
    private static final long serialVersionUID = 1L;
    private TeacherInfo Data;

    public TeacherInfo getData() {
        return Data;
    }

    public void setData(TeacherInfo data) {
        Data = data;
    }
}
