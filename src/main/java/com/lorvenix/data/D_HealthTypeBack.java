/*
 * Adds a list of D_HealthType entries to BaseResult's fields. The returned list may be null.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Health monitoring types. Data is null until set.
 */
public class D_HealthTypeBack extends BaseResult {
    private List<D_HealthType> Data;

    public List<D_HealthType> getData() {
        return Data;
    }

    public void setData(List<D_HealthType> data) {
        Data = data;
    }
}
