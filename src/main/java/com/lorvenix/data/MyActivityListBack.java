/*
 * Response wrapper adding a list of MyActivity entries to BaseResult, returned as set.
 */
package com.lorvenix.data;

import java.util.List;

public class MyActivityListBack extends BaseResult{
	private List<MyActivity> Data;

	public List<MyActivity> getData() {
		return Data;
	}

	public void setData(List<MyActivity> data) {
		Data = data;
	}
	
	
}
