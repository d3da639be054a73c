/*
 * Adds a list of Messages entries to BaseResult's fields. The returned list may be null.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * One page of messages. Data is null until set.
 */
public class MessageBack extends BaseResult {
    private List<Messages> Data;

    public List<Messages> getData() {
        return Data;
    }

    public void setData(List<Messages> data) {
        Data = data;
    }
}
