/*
 * Serializable record of one achievement entry for a school: identifiers, title, picture and video
 * references, type, click count and descriptive text. It holds only fields with getters and
 * setters and has no logic.
 */
package com.lorvenix.data;

import java.io.Serializable;

public class Achievement implements Serializable {
    /**
     * String constants for the picture and video kinds; nothing in this class compares against
     * them.
     */
    public static final String PICTURE = "picture";
    public static final String VIDEO = "video";

    /**
     * Fixed at 1L, so serialized instances stay readable as long as the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String AchievementGuid;
    private String SchoolGuid;
    private String Title;
    private String Video;
    private String Picture;
    private String AchievementType;
    /**
     * Creation time and course date are kept as unparsed strings, and no format is enforced here.
     */
    private String CreateTime;
    /**
     * Primitive int, so an unset click count reads as 0 rather than null.
     */
    private int ClickCount;
    private String Notes;
    private String Location;
    private String CourseDate;
    private String ClassName;


    public String getAchievementGuid() {
        return AchievementGuid;
    }

    public void setAchievementGuid(String achievementGuid) {
        AchievementGuid = achievementGuid;
    }

    public String getSchoolGuid() {
        return SchoolGuid;
    }

    public void setSchoolGuid(String schoolGuid) {
        SchoolGuid = schoolGuid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getAchievementType() {
        return AchievementType;
    }

    public void setAchievementType(String achievementType) {
        AchievementType = achievementType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int clickCount) {
        ClickCount = clickCount;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getCourseDate() {
        return CourseDate;
    }

    public void setCourseDate(String courseDate) {
        CourseDate = courseDate;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }
}
