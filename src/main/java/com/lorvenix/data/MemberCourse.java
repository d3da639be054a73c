/*
 * Serializable course-attendance entry built on BasePicture, holding identifiers, course name,
 * date, room, time section, teacher and assistant names, sign status, deducted hours, a make-up
 * value, feedback and creation time. Apart from plain accessors, its only logic is isSign, which
 * compares the stored sign status with the fixed SIGN text.
 */
package com.lorvenix.data;

import java.io.Serializable;

public class MemberCourse extends BasePicture implements Serializable{
	/**
	 * Fixed serialization version; if it changes, instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1000003L;
	/**
	 * 课程GUID
	 */
	private String MemberCourseGuid;
	/**
	 * 课程Guid
	 */
	private String CourseGuid;
	/**
	 * CourseName
	 */
	private String CourseName;
	/**
	 * 上课时间
	 */
	private String CourseDate;

	/**
	 * 教室
	 */
	private String ClassroomName;
	/**
	 * 上课时间的时间段
	 */
	private String ClassSectionName;
	
	private String TeacherNames;
	
	private String AssistantNames;
	
	/**
	 * 考勤状态：签到，请假
	 */
	private String SignStatus;
	
	/**
	 * 实际被扣的课时
	 */
	private double ReduceHours;
	
	private int MakeUp;
	
	/**
	 * 上课反馈信息：晒图等
	 */
	private String FeedBackInfo;
	
	private String CreateTime;
	
	/**
	 * Status text that isSign matches exactly; being static it is shared by every instance and is
	 * not written into a serialized form.
	 */
	private static String SIGN="准时";

	public String getMemberCourseGuid() {
		return MemberCourseGuid;
	}

	public void setMemberCourseGuid(String memberCourseGuid) {
		MemberCourseGuid = memberCourseGuid;
	}

	public String getCourseGuid() {
		return CourseGuid;
	}

	public void setCourseGuid(String courseGuid) {
		CourseGuid = courseGuid;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getCourseDate() {
		return CourseDate;
	}

	public void setCourseDate(String courseDate) {
		CourseDate = courseDate;
	}

	public String getClassroomName() {
		return ClassroomName;
	}

	public void setClassroomName(String classroomName) {
		ClassroomName = classroomName;
	}

	public String getClassSectionName() {
		return ClassSectionName;
	}

	public void setClassSectionName(String classSectionName) {
		ClassSectionName = classSectionName;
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

	public String getSignStatus() {
		return SignStatus;
	}

	public void setSignStatus(String signStatus) {
		SignStatus = signStatus;
	}

	/**
	 * Kept as a double, so fractional deductions such as 1.5 hours are stored as given.
	 */
	public double getReduceHours() {
		return ReduceHours;
	}

	public void setReduceHours(double reduceHours) {
		ReduceHours = reduceHours;
	}

	public int getMakeUp() {
		return MakeUp;
	}

	public void setMakeUp(int makeUp) {
		MakeUp = makeUp;
	}

	public String getFeedBackInfo() {
		return FeedBackInfo;
	}

	public void setFeedBackInfo(String feedBackInfo) {
		FeedBackInfo = feedBackInfo;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	
	/**
	 * True only when SignStatus equals SIGN exactly, case and whitespace included; calling equals
	 * on the constant means a null status returns false rather than throwing.
	 */
	public boolean isSign(){
		return SIGN.equals(getSignStatus());
	}
	
	
	
}
