/*
 * Adds a list of D_Healthlog entries to BaseResult's fields. The returned list may be null.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Health log entries of one type. Data is null until set.
 */
public class D_Healthlogback extends BaseResult {
    private List<D_Healthlog> Data;

    public List<D_Healthlog> getData() {
        return Data;
    }

    public void setData(List<D_Healthlog> data) {
        Data = data;
    }
}
