/*
 * Holds one growth log entry's type code, display name, content and creation time, all as strings.
 * Callers check Logtype to decide whether Content is a picture URL or text.
 */
package com.lorvenix.data;

/**
 * One growth log entry. Logtype is a plain String such as "photo", in which case Content holds a
 * picture URL; otherwise Content is text.
 */
public class GrowUp {
    /**
     * Compared as a plain String, so the match is case-sensitive and null when absent.
     */
    private String Logtype;
    private String LogTypeName;
    private String Content;
    /**
     * Kept as received text and never parsed here, so sorting by it sorts the strings.
     */
    private String CreateTime;

    public String getLogtype() {
        return Logtype;
    }

    public void setLogtype(String logtype) {
        Logtype = logtype;
    }

    public String getLogTypeName() {
        return LogTypeName;
    }

    public void setLogTypeName(String logTypeName) {
        LogTypeName = logTypeName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
