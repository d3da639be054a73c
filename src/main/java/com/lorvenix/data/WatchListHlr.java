/*
 * Adds a list of WatchList entries to BaseResult's fields. The returned list may be null.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * The user's watches. Data is null until set.
 */
public class WatchListHlr extends BaseResult {
    private List<WatchList> Data;

    public List<WatchList> getData() {
        return Data;
    }

    public void setData(List<WatchList> data) {
        Data = data;
    }
}
