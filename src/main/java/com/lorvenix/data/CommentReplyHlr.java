/*
 * Adds a list of CommentReply entries to BaseResult's fields. Callers must null-check the returned
 * list.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Comment replies with the common Code and Tips. Data is null until set.
 */
public class CommentReplyHlr extends BaseResult {
    private List<CommentReply> Data;

    public List<CommentReply> getData() {
        return Data;
    }

    public void setData(List<CommentReply> data) {
        Data = data;
    }
}
