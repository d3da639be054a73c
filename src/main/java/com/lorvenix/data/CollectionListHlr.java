/*
 * Wraps a list of Collection entries. The getter returns the stored reference, which may be null.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Collected entries. It does not extend BaseResult; Data is null until set.
 */
public class CollectionListHlr {
    private List<Collection> Data;

    public List<Collection> getData() {
        return Data;
    }

    public void setData(List<Collection> data) {
        Data = data;
    }
}
