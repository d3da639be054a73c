/*
 * Adds a list of FSLeaveType entries to BaseResult, kept as the same reference passed to the
 * setter.
 */
package com.lorvenix.data.leave;

import com.lorvenix.data.BaseResult;

import java.util.List;

public class FSLeaveTypeBack extends BaseResult {
	private List<FSLeaveType> data;

	public List<FSLeaveType> getData() {
		return data;
	}

	public void setData(List<FSLeaveType> data) {
		this.data = data;
	}
}
