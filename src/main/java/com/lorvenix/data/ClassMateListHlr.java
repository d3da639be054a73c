/*
 * Result that carries a list of ClassMate profiles alongside BaseResult's code and tips.
 */
package com.lorvenix.data;

import java.util.List;

public class ClassMateListHlr extends BaseResult {
    private List<ClassMate> data;

    public List<ClassMate> getData() {
        return data;
    }

    public void setData(List<ClassMate> data) {
        this.data = data;
    }
}
