/*
 * Serializable activity record built on BasePicture, holding the activity identifier, title, start
 * and end times, a numeric property code with a text form, address, participant and selection
 * counts, a related course or category identifier, an application identifier, the fee, required
 * hours, school identifier and details. Every member besides the serialization constant is a plain
 * getter or setter, and none of the values are parsed or checked here.
 */
package com.lorvenix.data;

import java.io.Serializable;

public class MyActivity extends BasePicture implements Serializable{
	/**
	 * Serialization version for stored or transmitted activities; objects written with a different
	 * value will not deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 活动Guid
	 */
	private String DoGuid;
	/**
	 * 标题
	 */
	private String DoTitle;
	/**
	 * 活动开始时间
	 */
	private String StartTime;
	/**
	 * 活动结束时间
	 */
	private String EndTime;
	
	/**
	 * Numeric property code; DoPropertiesInfo holds text separately, and this class does not keep
	 * the two in step.
	 */
	private int DoProperties;
	
	private String DoPropertiesInfo;

	/**
	 * 地址/详细分类
	 */
	private String Address;
	
	/**
	 * 参与人数
	 */
	private int MemberCount;
	
	/**
	 * A count kept separate from MemberCount; neither setter checks it against the other, so a
	 * Selcount above MemberCount is accepted.
	 */
	private int Selcount;
	
	/**
	 * 课程GUID或者活动类别GuID
	 */
	private String MemberDoCourseGuid;
	
	/**
	 * 申请活动Guid
	 */
	private String ApplyDoGuid;
	
	/**
	 * 直接就是报名费
	 */
	private String  reduceCost;
	
	/**
	 * 所需课时
	 */
	private String reduceHours;
	/**
	 * 学校guid
	 */
	private String SchoolGuid;
	/**
	 * 详情
	 */
	private String DoContent;
	
	public String getDoGuid() {
		return DoGuid;
	}

	public void setDoGuid(String doGuid) {
		DoGuid = doGuid;
	}

	public String getDoTitle() {
		return DoTitle;
	}

	public void setDoTitle(String doTitle) {
		DoTitle = doTitle;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getDoPropertiesInfo() {
		return DoPropertiesInfo;
	}

	/**
	 * Returns the required hours as the raw string that was set, unlike MemberCourse, which keeps
	 * deducted hours as a double, so callers must parse it themselves.
	 */
	public String getReduceHours() {
		return reduceHours;
	}

	public void setReduceHours(String reduceHours) {
		this.reduceHours = reduceHours;
	}

	public int getDoProperties() {
		return DoProperties;
	}

	public void setDoProperties(int doProperties) {
		DoProperties = doProperties;
	}

	public void setDoPropertiesInfo(String doPropertiesInfo) {
		DoPropertiesInfo = doPropertiesInfo;
	}
	

	public String getAddress() {
		return Address;
	}


	public void setAddress(String address) {
		Address = address;
	}


	public int getMemberCount() {
		return MemberCount;
	}


	public void setMemberCount(int memberCount) {
		MemberCount = memberCount;
	}


	public int getSelcount() {
		return Selcount;
	}


	public void setSelcount(int selcount) {
		Selcount = selcount;
	}


	public String getMemberDoCourseGuid() {
		return MemberDoCourseGuid;
	}


	public void setMemberDoCourseGuid(String memberDoCourseGuid) {
		MemberDoCourseGuid = memberDoCourseGuid;
	}


	public String getApplyDoGuid() {
		return ApplyDoGuid;
	}


	public void setApplyDoGuid(String applyDoGuid) {
		ApplyDoGuid = applyDoGuid;
	}

	public String getSchoolGuid() {
		return SchoolGuid;
	}

	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}

	public String getDoContent() {
		return DoContent;
	}

	public void setDoContent(String doContent) {
		DoContent = doContent;
	}

	public String getReduceCost() {
		return reduceCost;
	}

	public void setReduceCost(String reduceCost) {
		this.reduceCost = reduceCost;
	}

	
	

	
	
}
