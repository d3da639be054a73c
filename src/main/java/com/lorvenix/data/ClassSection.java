/*
 * Plain holder for one class period: an identifier, a name, an integer sort position, and a
 * duration with start and end times kept as strings. The accessors only store and return values.
 * Nothing parses the times or checks that the end comes after the start.
 */
package com.lorvenix.data;

/**
 * 课程时段
 */
public class ClassSection {
	private String ClassSectionGuid;
	/**
	 * 课时名称
	 */
	private String ClassSectionName;
	/**
	 * 排序
	 */
	private int SortID;
	/**
	 * 时长
	 */
	private String TimeLen;
	/**
	 * 开始时间
	 */
	private String StartTime;
	/**
	 * 结束时间
	 */
	private String EndTime;

	public String getClassSectionGuid() {
		return ClassSectionGuid;
	}

	public void setClassSectionGuid(String classSectionGuid) {
		ClassSectionGuid = classSectionGuid;
	}

	public String getClassSectionName() {
		return ClassSectionName;
	}

	public void setClassSectionName(String classSectionName) {
		ClassSectionName = classSectionName;
	}

	/**
	 * Sort position is a primitive int, so it reads 0 when never set. That makes an unset period
	 * sort with those explicitly given 0.
	 */
	public int getSortID() {
		return SortID;
	}

	public void setSortID(int sortID) {
		SortID = sortID;
	}

	public String getTimeLen() {
		return TimeLen;
	}

	public void setTimeLen(String timeLen) {
		TimeLen = timeLen;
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
}
