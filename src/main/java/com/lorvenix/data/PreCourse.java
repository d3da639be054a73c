/*
 * Holds one lesson's name, date, times, teachers and room as text, plus two integer placements: a
 * grid cell in X and Y, and a from/to point pair. Nothing links the two placements. The strings
 * stay null until set.
 */
package com.lorvenix.data;

/**
 * One lesson of the schedule grid.
 */
public class PreCourse {
    private String LessonName;
    private String CourseDate;
    /**
     * StartTime and EndTime are kept as text and never compared, so nothing ensures the end comes
     * after the start.
     */
    private String StartTime;
    private String EndTime;
    private String TeacherNames;
    private String RoomName;
    /**
     * Grid cell: X is the day column and Y the row, both 1-based and 0 until set.
     */
    private int X;
    private int Y;

    /**
     * These four are set together by setPoint and are separate from the X and Y grid cell fields
     * above.
     */
    private int fromX;
    private int fromY;
    private int toX;
    private int toY;

    /**
     * The four values can only be set together. To change one, pass the current values of the
     * other three. No order is enforced, so fromX may exceed toX.
     */
    public void setPoint(int fromX, int fromY, int toX, int toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    /**
     * All four point getters return 0 until setPoint has been called, because int fields default
     * to zero.
     */
    public int getFromX() {
        return fromX;
    }

    public int getFromY() {
        return fromY;
    }

    public int getToX() {
        return toX;
    }

    public int getToY() {
        return toY;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }

    public String getCourseDate() {
        return CourseDate;
    }

    public void setCourseDate(String courseDate) {
        CourseDate = courseDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getTeacherNames() {
        return TeacherNames;
    }

    public void setTeacherNames(String teacherNames) {
        TeacherNames = teacherNames;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public int getX() {
        return X;
    }

    /**
     * Any int is accepted. Nothing here enforces the 1-based range.
     */
    public void setX(int x) {
        X = x;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        Y = y;
    }
}
