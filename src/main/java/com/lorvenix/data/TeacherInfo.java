/*
 * Carries one teacher's profile on top of BasePicture: text fields for name, background and notes,
 * plus lesson and comment tallies, all read and written through matching getters and setters with
 * no checks.
 */
package com.lorvenix.data;

/**
 * 老师
 *
 */
public class TeacherInfo extends BasePicture {

    private static final long serialVersionUID = 1L;
    private String ManagerGuid;
    private String RealName;
    private String Education;
    private String Maxim;
    private String Aptitude;
    private String Reward;
    private String TeachingCharact;
    private String ManagerNotes;
    /**
     * The three counts are ints and read 0 when never set, whereas the String fields read null.
     */
    private int LessonCount;
    private int CommentCount;
    private int GoodCommentCount;
    /**
     * Kept as text and stored exactly as set; nothing here derives it from GoodCommentCount and
     * CommentCount, so 8 good of 10 comments gives no "80%" unless a caller sets one.
     */
    private String GoodCommentRate;

    public String getManagerGuid() {
        return ManagerGuid;
    }

    public void setManagerGuid(String managerGuid) {
        ManagerGuid = managerGuid;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getMaxim() {
        return Maxim;
    }

    public void setMaxim(String maxim) {
        Maxim = maxim;
    }

    public String getAptitude() {
        return Aptitude;
    }

    public void setAptitude(String aptitude) {
        Aptitude = aptitude;
    }

    public String getReward() {
        return Reward;
    }

    public void setReward(String reward) {
        Reward = reward;
    }

    public String getTeachingCharact() {
        return TeachingCharact;
    }

    public void setTeachingCharact(String teachingCharact) {
        TeachingCharact = teachingCharact;
    }

    public String getManagerNotes() {
        return ManagerNotes;
    }

    public void setManagerNotes(String managerNotes) {
        ManagerNotes = managerNotes;
    }

    public int getLessonCount() {
        return LessonCount;
    }

    public void setLessonCount(int lessonCount) {
        // Any int is accepted, negatives included.
        LessonCount = lessonCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getGoodCommentCount() {
        return GoodCommentCount;
    }

    public void setGoodCommentCount(int goodCommentCount) {
        // No check ties this to CommentCount, so a good-comment count above the total is stored as
        // given.
        GoodCommentCount = goodCommentCount;
    }

    public String getGoodCommentRate() {
        return GoodCommentRate;
    }

    public void setGoodCommentRate(String goodCommentRate) {
        GoodCommentRate = goodCommentRate;
    }

}
