/*
 * Wraps a list of ClassSection entries. getData returns the stored reference, so null-check it
 * first.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Time sections of a school. It does not extend BaseResult, so it has no Code; Data is null until set.
 */
public class ClassSectionResult {
    private List<ClassSection> Data;

    public List<ClassSection> getData() {
        return Data;
    }

    public void setData(List<ClassSection> data) {
        Data = data;
    }
}
