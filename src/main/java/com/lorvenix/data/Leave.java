/*
 * Represents one course session a member may ask leave for, with course, room, date, section,
 * teachers, sign status and any existing leave application. canApply and getStateString derive the
 * leave option and the status label from SignStatus, ApplyLeaveGuid and ApplyLeaveDoStatus, using
 * StringUtil.GuidIsNull to test the guid.
 */
package com.lorvenix.data;

import com.lorvenix.utils.StringUtil;

import java.io.Serializable;

public class Leave implements Serializable {
	/**
	 * Sign-status texts compared against SignStatus: HAVENAPPLY means not signed in, and HASAPPLY
	 * means leave.
	 */
	public static final String HAVENAPPLY = "未签到";
	public static final String HASAPPLY = "请假";
	private static final long serialVersionUID = 1L;
	private String MemberCourseGuid;
	private String CourseName;
	private String CourseGuid;
	private String ClassroomName;
	private String CourseDate;
	private String ClassSectionName;
	private String TeacherNames;
	private String AssistantNames;
	private String SignStatus;
	private String ApplyLeaveGuid;
	private int ApplyLeaveDoStatus;

	public String getMemberCourseGuid() {
		return MemberCourseGuid;
	}

	public void setMemberCourseGuid(String memberCourseGuid) {
		MemberCourseGuid = memberCourseGuid;
	}

	public String getClassroomName() {
		return ClassroomName;
	}

	public void setClassroomName(String classroomName) {
		ClassroomName = classroomName;
	}

	public String getCourseDate() {
		return CourseDate;
	}

	public void setCourseDate(String courseDate) {
		CourseDate = courseDate;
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

	public String getApplyLeaveGuid() {
		return ApplyLeaveGuid;
	}

	public void setApplyLeaveGuid(String applyLeaveGuid) {
		ApplyLeaveGuid = applyLeaveGuid;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getCourseGuid() {
		return CourseGuid;
	}

	public void setCourseGuid(String courseGuid) {
		CourseGuid = courseGuid;
	}

	public int getApplyLeaveDoStatus() {
		return ApplyLeaveDoStatus;
	}

	public void setApplyLeaveDoStatus(int applyLeaveDoStatus) {
		ApplyLeaveDoStatus = applyLeaveDoStatus;
	}

	/**
	 * True only when the member has not signed in and StringUtil.GuidIsNull reports no application
	 * guid. The constant is on the left of equals, so a null SignStatus gives false instead of
	 * throwing.
	 */
	public boolean canApply() {
		return HAVENAPPLY.equals(getSignStatus())
				&& StringUtil.GuidIsNull(getApplyLeaveGuid());
	}

	/**
	 * Checks in order: a leave status gives 已请假 (on leave); otherwise a null guid gives 可请假 (may
	 * apply); otherwise status 2 gives 已作废 (voided); anything else gives 审核中 (under review). For
	 * example, sign status 未签到 with a guid and status 1 yields 审核中.
	 */
	public String getStateString() {
		return HASAPPLY.equals(getSignStatus()) ? "已请假"
				: StringUtil.GuidIsNull(getApplyLeaveGuid()) ? "可请假"
						: getApplyLeaveDoStatus() == 2 ? "已作废" : "审核中";
	}
}
