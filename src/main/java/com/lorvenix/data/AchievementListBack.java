/*
 * Wraps a list of Achievement entries next to BaseResult's fields. The getter returns the stored
 * list itself.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * List form of AchievementInfoBack. Data is null until set.
 */
public class AchievementListBack extends BaseResult {
    private List<Achievement> Data;

    public List<Achievement> getData() {
        return Data;
    }

    public void setData(List<Achievement> data) {
        Data = data;
    }
}
