/*
 * Both values are kept as text. For example, a Detail of "A:3,B:2" splits on commas into two
 * parts, then each part splits on its colon.
 */
package com.lorvenix.data;

/**
 * Lesson card summary. It does not extend BaseResult. Detail is the raw "name:count" list
 * separated by commas, left for the caller to split.
 */
public class CardBack {
    /**
     * Kept as a String, so callers parse it before doing any arithmetic.
     */
    private String SumClassHours;
    private String Detail;

    public String getSumClassHours() {
        return SumClassHours;
    }

    public void setSumClassHours(String sumClassHours) {
        SumClassHours = sumClassHours;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }
}
