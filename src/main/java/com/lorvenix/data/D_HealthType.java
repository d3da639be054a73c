/*
 * Describes one health measurement type for a school: its id, school id, name, sort order, status
 * and unit, with plain getters and setters.
 */
package com.lorvenix.data;

/**
 * 健康监控
 *
 */
public class D_HealthType {
	private String healthTypeGuid;
	private String schoolGuid;
	private String healthTypeName;
	/**
	 * Defaults to 0 when not set, like doStatus below.
	 */
	private int sortID;
	private int doStatus;
	/**
	 * Unit text stored as given; it stays null when never set.
	 */
	private String unit;
	public String getHealthTypeGuid() {
		return healthTypeGuid;
	}
	public void setHealthTypeGuid(String healthTypeGuid) {
		this.healthTypeGuid = healthTypeGuid;
	}
	public String getSchoolGuid() {
		return schoolGuid;
	}
	public void setSchoolGuid(String schoolGuid) {
		this.schoolGuid = schoolGuid;
	}
	public String getHealthTypeName() {
		return healthTypeName;
	}
	public void setHealthTypeName(String healthTypeName) {
		this.healthTypeName = healthTypeName;
	}
	public int getSortID() {
		return sortID;
	}
	public void setSortID(int sortID) {
		this.sortID = sortID;
	}
	public int getDoStatus() {
		return doStatus;
	}
	public void setDoStatus(int doStatus) {
		this.doStatus = doStatus;
	}
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}

}
