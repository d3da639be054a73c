/*
 * Result wrapper that adds to BaseResult one LessonRecordCard payload and a separate course HTML
 * string, both stored and returned unchanged.
 */
package com.lorvenix.data;

public class LessonRecordCardBack extends BaseResult{
	
	private LessonRecordCard data;

	public LessonRecordCard getData() {
		return data;
	}

	public void setData(LessonRecordCard data) {
		this.data = data;
	}

	/**
	 * 课程评价
	 */
	private String CourseHtml;

	public String getCourseHtml() {
		return CourseHtml;
	}

	public void setCourseHtml(String courseHtml) {
		CourseHtml = courseHtml;
	}
	
	
}
