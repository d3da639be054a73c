/*
 * Adds a class-hours count, kept as a String, to the fields inherited from BaseResult.
 */
package com.lorvenix.data;

/**
 * 课时
 */
public class CourseCountBack extends BaseResult {

	private static final long serialVersionUID = 1L;
	/**
	 * 课时数
	 */
	private String courseCount;

	public String getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}

}
