/*
 * Plain holder for one card's number, type name, stop date, current class hours, and lesson series
 * name and guid, with getters and setters only.
 */
package com.lorvenix.data;

/**
 * Unlike the result types in this package, this class does not implement Serializable.
 */
public class CardInfo {
    private String CardNo;
    private String CardTypeName;
    /**
     * The stop date is kept as unparsed text.
     */
    private String StopDate;
    /**
     * Class hours are a string, so callers have to parse the value before doing arithmetic with
     * it.
     */
    private String CurrentClassHours;
    private String LessonSeriesName;
    private String LessonSeriesGuid;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getCardTypeName() {
        return CardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        CardTypeName = cardTypeName;
    }

    public String getStopDate() {
        return StopDate;
    }

    public void setStopDate(String stopDate) {
        StopDate = stopDate;
    }

    public String getCurrentClassHours() {
        return CurrentClassHours;
    }

    public void setCurrentClassHours(String currentClassHours) {
        CurrentClassHours = currentClassHours;
    }

    public String getLessonSeriesName() {
        return LessonSeriesName;
    }

    public void setLessonSeriesName(String lessonSeriesName) {
        LessonSeriesName = lessonSeriesName;
    }

    public String getLessonSeriesGuid() {
        return LessonSeriesGuid;
    }

    public void setLessonSeriesGuid(String lessonSeriesGuid) {
        LessonSeriesGuid = lessonSeriesGuid;
    }
}
