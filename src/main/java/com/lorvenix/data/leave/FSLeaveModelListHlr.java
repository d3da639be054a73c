/*
 * Adds a list of FSLeaveModel leave requests to BaseResult, kept as the given reference.
 */
package com.lorvenix.data.leave;

import com.lorvenix.data.BaseResult;

import java.util.List;

public class FSLeaveModelListHlr extends BaseResult {

	private List<FSLeaveModel> data;

	public List<FSLeaveModel> getData() {
		return data;
	}

	public void setData(List<FSLeaveModel> data) {
		this.data = data;
	}

}
