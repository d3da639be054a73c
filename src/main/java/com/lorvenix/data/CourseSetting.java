/*
 * Holds course booking settings from a response: how many days ahead classes show, leave notice in
 * days, an appointment state string, a flag and an hour value. isAppointmentCourseState turns the
 * state string into a boolean; the other members are plain getters and setters.
 */
package com.lorvenix.data;

/**
 * 与返回数据有关的类
 */
public class CourseSetting {
	private String Code;
	// 预约时间（X天显示课时）
	private int AdvanceCourseDate;
	// 请假提前时间，天为单位，0时当天前可请假，1时前一天可请假
	private int AdvanceLeaveDate;
	private int showCourseDays;
	/**
	 * Kept as the raw String; use isAppointmentCourseState for the boolean reading.
	 */
	private String appointmentCourseState;
	private boolean advanceAppointment;
	private int advanceCouresHour;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public int getAdvanceCourseDate() {
		return AdvanceCourseDate;
	}

	public void setAdvanceCourseDate(int advanceCourseDate) {
		AdvanceCourseDate = advanceCourseDate;
	}

	public int getAdvanceLeaveDate() {
		return AdvanceLeaveDate;
	}

	public void setAdvanceLeaveDate(int advanceLeaveDate) {
		AdvanceLeaveDate = advanceLeaveDate;
	}
	public int getShowCourseDays() {
		return showCourseDays;
	}

	public void setShowCourseDays(int showCourseDays) {
		this.showCourseDays = showCourseDays;
	}
	public String getAppointmentCourseState()
	{
		return appointmentCourseState;
	}
	public void setAppointmentCourseState(String appointmentCourseState)
	{
		this.appointmentCourseState = appointmentCourseState;
	}
	
	
	public boolean isAdvanceAppointment()
	{
		return advanceAppointment;
	}

	public void setAdvanceAppointment(boolean advanceAppointment)
	{
		this.advanceAppointment = advanceAppointment;
	}

	
	public int getAdvanceCouresHour()
	{
		return advanceCouresHour;
	}

	public void setAdvanceCouresHour(int advanceCouresHour)
	{
		this.advanceCouresHour = advanceCouresHour;
	}

	public boolean isAppointmentCourseState()
	{
		// Only the exact lowercase text "false" gives false; null, empty, "False" or any other
		// value gives true.
		return !"false".equals(appointmentCourseState);
	}
	

	
}
