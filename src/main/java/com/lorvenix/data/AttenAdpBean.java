/*
 * A display row with no setters, so changing a value means building a new row. Each argument, null
 * included, is stored exactly as passed.
 */
package com.lorvenix.data;

/**
 * One attendance row for display: a title, a time string and a picture URL, fixed at construction.
 */
public class AttenAdpBean {
    private String title;
    private String time;
    private String pictures;

    public AttenAdpBean(String title, String time, String pictures) {
        this.title = title;
        this.time = time;
        this.pictures = pictures;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getPictures() {
        return pictures;
    }
}
