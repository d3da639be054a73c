/*
 * Adds a list of TestList entries to BaseResult, kept as the given reference.
 */
package com.lorvenix.data;

import java.util.List;

public class TestListBack extends BaseResult {
	private List<TestList> data;

	public List<TestList> getData() {
		return data;
	}

	public void setData(List<TestList> data) {
		this.data = data;
	}
	
}
