/*
 * Response wrapper adding a single SchoolVisitListData payload to BaseResult, returned as set.
 */
package com.lorvenix.data;

public class SchoolInfoBack extends BaseResult{
	private static final long serialVersionUID = 1L;

	private SchoolVisitListData data;

	public SchoolVisitListData getData() {
		return data;
	}

	public void setData(SchoolVisitListData data) {
		this.data = data;
	}
}
