/*
 * Response wrapper adding a list of SchoolVisitListData entries to BaseResult; the list is
 * returned as set and is null until assigned.
 */
package com.lorvenix.data;

import java.util.List;

public class SchoolListBack extends BaseResult{
	private static final long serialVersionUID = 1L;
	private List<SchoolVisitListData> data;
	public List<SchoolVisitListData> getData() {
		return data;
	}
	public void setData(List<SchoolVisitListData> data) {
		this.data = data;
	}
}
