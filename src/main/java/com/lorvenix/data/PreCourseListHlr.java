/*
 * Wrapper holding a list of PreCourse entries; it does not extend BaseResult.
 */
package com.lorvenix.data;

import java.util.List;

public class PreCourseListHlr {
	private List<PreCourse> data;

	public List<PreCourse> getData() {
		return data;
	}

	public void setData(List<PreCourse> data) {
		this.data = data;
	}
	
}
