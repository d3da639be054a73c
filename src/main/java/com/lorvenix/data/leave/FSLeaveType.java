/*
 * Describes one leave type: guid, name and per-request day limit, all Strings.
 */
package com.lorvenix.data.leave;

public class FSLeaveType {
	// 请假类型guid
	private String LeaveTypeGuid;
	// 类型名
	private String TypeName;

	// 这个假的单次请假的最大天数 为-1时表示不限
	private String MaxLeaveTime;

	public String getLeaveTypeGuid() {
		return LeaveTypeGuid;
	}

	public void setLeaveTypeGuid(String leaveTypeGuid) {
		LeaveTypeGuid = leaveTypeGuid;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getMaxLeaveTime() {
		// Raw text, so the unlimited case is the string "-1"; parse it before comparing it with a
		// day count.
		return MaxLeaveTime;
	}

	public void setMaxLeaveTime(String maxLeaveTime) {
		MaxLeaveTime = maxLeaveTime;
	}

}
