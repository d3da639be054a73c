/*
 * Adds a Menu list to BaseResult; the setter keeps the given list reference, and the getter
 * returns that same reference.
 */
package com.lorvenix.data;

import java.util.List;

public class SelectSchoolBack extends BaseResult {
    private static final long serialVersionUID = 1L;
    private List<Menu> dt;

    public List<Menu> getDt() {
        return dt;
    }

    public void setDt(List<Menu> dt) {
        this.dt = dt;
    }
}
