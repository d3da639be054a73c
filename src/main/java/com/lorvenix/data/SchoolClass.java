/*
 * Record pairing a class identifier with a class name; each getter returns what its setter last
 * stored, or null.
 */
package com.lorvenix.data;

public class SchoolClass {
	/**
	 * 班级Guid
	 */
	private String ClassGuid;
	/**
	 * 班级名称
	 */
	private String ClassName;
	public String getClassGuid() {
		return ClassGuid;
	}
	public void setClassGuid(String classGuid) {
		ClassGuid = classGuid;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}

	
	
}
