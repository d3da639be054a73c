/*
 * Holds one attendance record: its guid, attendance type text, integer status, picture URL and
 * creation time, each kept as received behind getters and setters.
 */
package com.lorvenix.data;

public class FSAttendanceListItem {
	private String AttendanceGuid;
	private String AttendType;
	/**
	 * Primitive int, so a record whose status was never set reports 0.
	 */
	private int AttendStatus;
	/**
	 * Stored as text; nothing here checks that it forms a valid URL.
	 */
	private String PictureUrl;
	private String CreateTime;

	public String getAttendanceGuid() {
		return AttendanceGuid;
	}

	public void setAttendanceGuid(String attendanceGuid) {
		AttendanceGuid = attendanceGuid;
	}

	public String getAttendType() {
		return AttendType;
	}

	public void setAttendType(String attendType) {
		AttendType = attendType;
	}

	public int getAttendStatus() {
		return AttendStatus;
	}

	public void setAttendStatus(int attendStatus) {
		AttendStatus = attendStatus;
	}

	public String getPictureUrl() {
		return PictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

}
