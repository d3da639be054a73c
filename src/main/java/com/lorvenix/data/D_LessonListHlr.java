/*
 * Extends BaseResult with a list of D_LessonList entries, null until set.
 */
package com.lorvenix.data;

import java.util.List;

public class D_LessonListHlr extends BaseResult {

	private List<D_LessonList> data;

	public List<D_LessonList> getData() {
		return data;
	}

	public void setData(List<D_LessonList> data) {
		this.data = data;
	}

}
