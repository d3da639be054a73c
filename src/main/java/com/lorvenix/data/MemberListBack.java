/*
 * Response wrapper extending BaseResult with a MemberCourse list and a month count, which is
 * stored as given and never derived from the list size.
 */
package com.lorvenix.data;

import java.util.List;

public class MemberListBack extends BaseResult{
	private static final long serialVersionUID = 1l;
	private List<MemberCourse> Data;
	
	private int monthCount;
	

	public List<MemberCourse> getData() {
		return Data;
	}


	public void setData(List<MemberCourse> data) {
		Data = data;
	}


	public int getMonthCount() {
		return monthCount;
	}


	public void setMonthCount(int monthCount) {
		this.monthCount = monthCount;
	}
		
	
	
}
