/*
 * Extends BasePicture with a time-album photo's guid, class name, class guid and upload time, each
 * a String held exactly as set.
 */
package com.lorvenix.data;

/**
 * 时光相册
 *
 */
public class Timephoto extends BasePicture {
    private String TimePhotoGuid;
    private String ClassName;
    private String UpLoadTime;
    private String ClassGuid;

    public String getTimePhotoGuid() {
        return TimePhotoGuid;
    }

    public void setTimePhotoGuid(String timePhotoGuid) {
        TimePhotoGuid = timePhotoGuid;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getUpLoadTime() {
        return UpLoadTime;
    }

    public void setUpLoadTime(String upLoadTime) {
        // The upload time is kept as raw text; nothing here parses or formats it, so any string is
        // accepted.
        UpLoadTime = upLoadTime;
    }

    public String getClassGuid() {
        return ClassGuid;
    }

    public void setClassGuid(String classGuid) {
        ClassGuid = classGuid;
    }
}
