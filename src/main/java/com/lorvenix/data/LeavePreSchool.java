/*
 * Holds one leave request with its type, start and end times, days, reason, creator, notes,
 * related application guid and a list of the CoursePreSchool entries it covers. The fields are
 * plain storage; the constructor fills only some of them, and the rest come through setters.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.List;

public class LeavePreSchool implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form's version stable when fields are added,
	 * instead of one computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String LeaveGuid;
	private String MemberGuid;
	private String LeaveTypeGuid;
	private String LeaveTypeName;
	private String StartTime;
	private String EndTime;
	/**
	 * Days are text, not a number, and are not computed from StartTime and EndTime here.
	 */
	private String LeaveDays;
	private String LeaveReason;
	private String CreateTime;
	private String CreatorGuid;
	private String Notes;
	/**
	 * Stored as the given list instance, so callers that change it afterwards change this request
	 * too.
	 */
	private List<CoursePreSchool> planlist;
	private String ApplyLeaveGuid;

	/**
	 * Sets the leave guid, type name, start, end, reason, course list and apply guid; MemberGuid,
	 * LeaveTypeGuid, LeaveDays, CreateTime, CreatorGuid and Notes stay null until set.
	 */
	public LeavePreSchool(String lguid, String typename, String starttime,
			String endtime, String reason, List<CoursePreSchool> list,
			String ApplyGuid) {
		this.LeaveGuid = lguid;
		this.LeaveTypeName = typename;
		this.StartTime = starttime;
		this.EndTime = endtime;
		this.LeaveReason = reason;
		this.planlist = list;
		this.ApplyLeaveGuid = ApplyGuid;
	}

	public String getLeaveGuid() {
		return LeaveGuid;
	}

	public void setLeaveGuid(String leaveGuid) {
		LeaveGuid = leaveGuid;
	}

	public String getMemberGuid() {
		return MemberGuid;
	}

	public void setMemberGuid(String memberGuid) {
		MemberGuid = memberGuid;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getLeaveTypeGuid() {
		return LeaveTypeGuid;
	}

	public void setLeaveTypeGuid(String leaveTypeGuid) {
		LeaveTypeGuid = leaveTypeGuid;
	}

	public String getLeaveTypeName() {
		return LeaveTypeName;
	}

	public void setLeaveTypeName(String leaveTypeName) {
		LeaveTypeName = leaveTypeName;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getLeaveDays() {
		return LeaveDays;
	}

	public void setLeaveDays(String leaveDays) {
		LeaveDays = leaveDays;
	}

	public String getLeaveReason() {
		return LeaveReason;
	}

	public void setLeaveReason(String leaveReason) {
		LeaveReason = leaveReason;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCreatorGuid() {
		return CreatorGuid;
	}

	public void setCreatorGuid(String creatorGuid) {
		CreatorGuid = creatorGuid;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public List<CoursePreSchool> getPlanlist() {
		return planlist;
	}

	public void setPlanlist(List<CoursePreSchool> planlist) {
		this.planlist = planlist;
	}

	public String getApplyLeaveGuid() {
		return ApplyLeaveGuid;
	}

	public void setApplyLeaveGuid(String applyLeaveGuid) {
		ApplyLeaveGuid = applyLeaveGuid;
	}
}
