/*
 * Response wrapper that adds a list of weekly evaluations to the BaseResult fields.
 */
package com.lorvenix.data;

import java.util.List;

public class ComListPreHlr extends BaseResult {
	private List<ComListPre> Data;

	public List<ComListPre> getData() {
		return Data;
	}

	public void setData(List<ComListPre> data) {
		Data = data;
	}

}
