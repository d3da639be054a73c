/*
 * Carries one scheduled class session as plain fields with getters and setters, plus a grid cell
 * (X, Y) and a from/to rectangle set through setPoint. Three derived checks read those fields:
 * isDestroy compares the apply status with 2, isOverNumber compares capacity limits with selected
 * counts, and getLessonAgeInfoString substitutes a zero age range when the age text is null or
 * empty. The class is Serializable, so instances can be written and read through Java
 * serialization.
 */
package com.lorvenix.data;

import java.io.Serializable;

/**
 * 一节课程类
 */
public class Course implements Serializable {

	/**
	 * Fixed at -1; changing it makes Course data serialized with this value fail to deserialize.
	 */
	private static final long serialVersionUID = -1L;
	private String CourseGuid;
	private String CourseDate;
	private String ClassRoomName;
	private String ClassSectionName;
	private String ClassSectionGuid;
	private String TeacherNames;
	private String AssistantNames;
	private int MemberLimitCount;
	/**
	 * A value of -1 makes isOverNumber treat MemberLimitCount as one capacity shared by member and
	 * free selections.
	 */
	private int FreeLimitCount;
	private int SelMemberCount;
	private int SelFreeCount;
	private String ApplyCourseGuid;
	private String MemberCourseGuid;// 会员课程ID
	private String LessonAgeInfo;
	private int applyCourseDoStatus;
	/**
	 * Y and X change only through setY and setX; setPoint leaves them alone.
	 */
	private int Y;// 横坐标，第几个时间段
	private int X;// 纵坐标，星期几
	private String ReduceHours;

	/**
	 * Corners of an area that setPoint sets together; this class reads them back only through the
	 * getters.
	 */
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;

	private String courseName;

	public void setPoint(int fromX, int fromY, int toX, int toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	public int getFromX() {
		return fromX;
	}

	public void setFromX(int fromX) {
		this.fromX = fromX;
	}

	public int getFromY() {
		return fromY;
	}

	public void setFromY(int fromY) {
		this.fromY = fromY;
	}

	public int getToX() {
		return toX;
	}

	public void setToX(int toX) {
		this.toX = toX;
	}

	public int getToY() {
		return toY;
	}

	public void setToY(int toY) {
		this.toY = toY;
	}

	public String getCourseGuid() {
		return CourseGuid;
	}

	public void setCourseGuid(String courseGuid) {
		CourseGuid = courseGuid;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseDate() {
		return CourseDate;
	}

	public void setCourseDate(String courseDate) {
		CourseDate = courseDate;
	}

	public String getClassRoomName() {
		return ClassRoomName;
	}

	public void setClassRoomName(String classRoomName) {
		ClassRoomName = classRoomName;
	}

	public String getClassSectionName() {
		return ClassSectionName;
	}

	public void setClassSectionName(String classSectionName) {
		ClassSectionName = classSectionName;
	}

	public String getClassSectionGuid() {
		return ClassSectionGuid;
	}

	public void setClassSectionGuid(String classSectionGuid) {
		ClassSectionGuid = classSectionGuid;
	}

	public String getTeacherNames() {
		return TeacherNames;
	}

	public void setTeacherNames(String teacherNames) {
		TeacherNames = teacherNames;
	}

	public String getAssistantNames() {
		return AssistantNames;
	}

	public void setAssistantNames(String assistantNames) {
		AssistantNames = assistantNames;
	}

	public int getMemberLimitCount() {
		return MemberLimitCount;
	}

	public void setMemberLimitCount(int memberLimitCount) {
		MemberLimitCount = memberLimitCount;
	}

	public int getFreeLimitCount() {
		return FreeLimitCount;
	}

	public void setFreeLimitCount(int freeLimitCount) {
		FreeLimitCount = freeLimitCount;
	}

	public int getSelMemberCount() {
		return SelMemberCount;
	}

	public void setSelMemberCount(int selMemberCount) {
		SelMemberCount = selMemberCount;
	}

	public int getSelFreeCount() {
		return SelFreeCount;
	}

	public void setSelFreeCount(int selFreeCount) {
		SelFreeCount = selFreeCount;
	}

	public String getApplyCourseGuid() {
		return ApplyCourseGuid;
	}

	public void setApplyCourseGuid(String applyCourseGuid) {
		ApplyCourseGuid = applyCourseGuid;
	}

	public String getMemberCourseGuid() {
		return MemberCourseGuid;
	}

	public void setMemberCourseGuid(String memberCourseGuid) {
		MemberCourseGuid = memberCourseGuid;
	}

	public String getLessonAgeInfo() {
		return LessonAgeInfo;
	}

	public void setLessonAgeInfo(String lessonAgeInfo) {
		LessonAgeInfo = lessonAgeInfo;
	}

	public int getApplyCourseDoStatus() {
		return applyCourseDoStatus;
	}

	public void setApplyCourseDoStatus(int applyCourseDoStatus) {
		this.applyCourseDoStatus = applyCourseDoStatus;
	}

	public int getY() {
		return Y;
	}

	public void setY(int y) {
		Y = y;
	}

	public int getX() {
		return X;
	}

	public void setX(int x) {
		X = x;
	}

	public String getReduceHours() {
		return ReduceHours;
	}

	public void setReduceHours(String reduceHours) {
		ReduceHours = reduceHours;
	}
	/**
	 * 是否取消
	 */
	public boolean isDestroy() {
		// Only status 2 counts as cancelled; every other status, including the default 0, returns
		// false.
		return applyCourseDoStatus == 2;
	}

	/**
	 * 是否超员
	 */
	public boolean isOverNumber() {
		// Shared mode, worked example: limit 10 with 6 members and 4 free selected gives 10 - 10 =
		// 0, so the session is full.
		if (getFreeLimitCount() == -1) {// 以会员人数为准
			return getMemberLimitCount() - (getSelMemberCount() + getSelFreeCount()) <= 0;
		} else {// 分开计算
			// Split mode needs both pools exhausted: free limit 3 with 3 free selected and member
			// limit 10 with 9 members selected gives 0 and 1, so the session is not full.
			return (getFreeLimitCount() - getSelFreeCount()) <= 0 && (getMemberLimitCount() - getSelMemberCount()) <= 0;
		}
	}

	/**
	 * 获取适龄信息，为空时返回默认值
	 */
	public String getLessonAgeInfoString() {
		// The default is returned only for null or zero length; a string of spaces is returned as
		// it is.
		if (LessonAgeInfo != null && LessonAgeInfo.length() > 0) {
			return LessonAgeInfo;
		}else{
			return "0岁0个月-0岁0个月";
		}
	}
}
