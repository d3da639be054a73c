/*
 * Records one health log entry: its id, the health type id and name, creation and log times, up to
 * three values and notes. Every value is kept as a String, so any number handling happens outside
 * this class.
 */
package com.lorvenix.data;

/**
 * 健康监控
 */
public class D_Healthlog {
	private String HealthLogGuid;
	private String HealthType;
	private String HealthTypeName;
	private String CreateTime;
	/**
	 * LogTime and CreateTime are separate fields, and neither is parsed here.
	 */
	private String LogTime;
	/**
	 * Three independent string slots; any slot never set stays null.
	 */
	private String FirstValue;
	private String SecondValue;
	private String ThirdValue;
	private String Notes;
	public String getHealthLogGuid() {
		return HealthLogGuid;
	}
	public void setHealthLogGuid(String healthLogGuid) {
		HealthLogGuid = healthLogGuid;
	}
	public String getHealthType() {
		return HealthType;
	}
	public void setHealthType(String healthType) {
		HealthType = healthType;
	}
	public String getHealthTypeName() {
		return HealthTypeName;
	}
	public void setHealthTypeName(String healthTypeName) {
		HealthTypeName = healthTypeName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getLogTime() {
		return LogTime;
	}
	public void setLogTime(String logTime) {
		LogTime = logTime;
	}
	public String getFirstValue() {
		return FirstValue;
	}
	public void setFirstValue(String firstValue) {
		FirstValue = firstValue;
	}
	public String getSecondValue() {
		return SecondValue;
	}
	public void setSecondValue(String secondValue) {
		SecondValue = secondValue;
	}
	public String getThirdValue() {
		return ThirdValue;
	}
	public void setThirdValue(String thirdValue) {
		ThirdValue = thirdValue;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	
	
}
