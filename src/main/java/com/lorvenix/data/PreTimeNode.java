/*
 * Record pairing a time node string with a school identifier, both stored and returned unchanged.
 */
package com.lorvenix.data;

public class PreTimeNode {

	private String TimeNode;
	/**
	 * 学校guid
	 */
	private String SchoolGuid;
	
	public String getTimeNode() {
		return TimeNode;
	}
	public void setTimeNode(String timeNode) {
		TimeNode = timeNode;
	}
	public String getSchoolGuid() {
		return SchoolGuid;
	}
	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}
	
	
}
