/*
 * Holds one leave request as text fields exactly as received, with getters and setters and no
 * parsing or checks.
 */
package com.lorvenix.data.leave;

public class FSLeaveModel {
	/**
	 * Start and end are separate strings; nothing here checks that the end comes after the start.
	 */
	private String StartTime;
	// 开始时间 字符串 格式:原样加载显示
	private String EndTime;
	// 结束时间 字符串 格式:原样加载显示
	private String LeaveTypeName;
	// 请假类型
	// 字符串 格式:原样加载显示
	private String LeaveReason;
	// 请假理由	 
	// 字符串 格式:原样加载显示
	private String CheckStatus;
	// 审批状态	 
	// 0 该请假单未被审批	 
	// 1 该请假单已被母亲批准	 
	// 2 该请假单已被母亲拒绝	 
	// 3 该请假单已被老师批准	 
	// 4 该请假单已被老师拒绝  
	private String Notes;

	// notes 备注 格式：如有备注原样加载显示，没有则不显示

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

	public String getLeaveTypeName() {
		return LeaveTypeName;
	}

	public void setLeaveTypeName(String leaveTypeName) {
		LeaveTypeName = leaveTypeName;
	}

	public String getLeaveReason() {
		return LeaveReason;
	}

	public void setLeaveReason(String leaveReason) {
		LeaveReason = leaveReason;
	}

	public String getCheckStatus() {
		// Returned as text, so a check must use "1".equals(...) rather than an int comparison; a
		// value outside 0 to 4 is passed through unchanged.
		return CheckStatus;
	}

	public void setCheckStatus(String checkStatus) {
		CheckStatus = checkStatus;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}
}
