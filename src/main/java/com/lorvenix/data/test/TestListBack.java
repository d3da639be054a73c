/*
 * Result wrapper that adds a list of TestList summaries, under data, to BaseResult, and fixes
 * serialVersionUID at 1.
 */
package com.lorvenix.data.test;

import com.lorvenix.data.BaseResult;

import java.util.List;

public class TestListBack extends BaseResult {
	private static final long serialVersionUID = 1L;
	private List<TestList> data;

	public List<TestList> getData() {
		return data;
	}

	public void setData(List<TestList> data) {
		this.data = data;
	}
}
