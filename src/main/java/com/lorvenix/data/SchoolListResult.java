/*
 * Response wrapper adding SchoolInfo entries to BaseResult; the field is typed as a concrete
 * ArrayList, so callers must pass an ArrayList.
 */
package com.lorvenix.data;

import java.util.ArrayList;

public class SchoolListResult extends BaseResult{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<SchoolInfo> Data;

	public ArrayList<SchoolInfo> getData() {
		return Data;
	}

	public void setData(ArrayList<SchoolInfo> data) {
		Data = data;
	}
	
}
