/*
 * Post detail built on PictureBase, with the sender identifier, avatar address, sender name, class
 * name, view count, cost, location, time and detail text, and with pictures kept as the inherited
 * comma-separated string. The single constructor takes every value at once, and there is no
 * no-argument constructor.
 */
package com.lorvenix.data;

public class ReachDetail extends PictureBase{
	
	/**
	 * guid
	 */
	private String ReacherGuid;
	
	/**
	 * 发送者头像
	 */
	private String MoveUrl;
	/**
	 * 发送者 nickname/教师名称
	 */
	private String ReacherName;
	/**
	 * 班级名称
	 */
	private String ClassName;
	
	/**
	 * 浏览者数目
	 */
	private int Looknum;
	
	/**
	 * 成本：消耗课时/分钟，动态则为0.0
	 */
	private String Cost;
	
	/**
	 * 地点
	 */
	private String Location;
	
	/**
	 * 发送时间
	 */
	private String ReacherTime;
	
	/**
	 * 详情
	 */
	private String Detail;
	
	
	/**
	 * Arguments map to the fields in order; time fills ReacherTime, and pictures goes to the
	 * inherited Pictures field, which then drives getFirstPicture, getPictureList and getSize.
	 */
	public ReachDetail(String reacherGuid,String moveUrl,String reacherName,String className,int looknum,
			String cost,String location,String time,String detail,String pictures){
		this.ReacherGuid = reacherGuid;
		this.MoveUrl = moveUrl;
		this.ReacherName = reacherName;
		this.ClassName = className;
		this.Looknum = looknum;
		this.Cost = cost;
		this.Location = location;
		this.ReacherTime = time;
		this.setDetail(detail);
		// Pictures is private to PictureBase, so it can only be set through the inherited setter.
		this.setPictures(pictures);
	}
	

	public String getReacherGuid() {
		return ReacherGuid;
	}

	public void setReacherGuid(String reacherGuid) {
		ReacherGuid = reacherGuid;
	}



	public String getMoveUrl() {
		return MoveUrl;
	}



	public void setMoveUrl(String moveUrl) {
		MoveUrl = moveUrl;
	}



	public String getReacherName() {
		return ReacherName;
	}



	public void setReacherName(String reacherName) {
		ReacherName = reacherName;
	}



	public String getClassName() {
		return ClassName;
	}



	public void setClassName(String className) {
		ClassName = className;
	}



	/**
	 * Cost is returned as free text; nothing in this class parses it or checks it.
	 */
	public String getCost() {
		return Cost;
	}



	public void setCost(String cost) {
		Cost = cost;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}



	public String getReacherTime() {
		return ReacherTime;
	}



	public void setReacherTime(String reacherTime) {
		ReacherTime = reacherTime;
	}



	/**
	 * The view count is an int, and its setter accepts any value, negatives included.
	 */
	public int getLooknum() {
		return Looknum;
	}



	public void setLooknum(int looknum) {
		Looknum = looknum;
	}



	public String getDetail() {
		return Detail;
	}



	public void setDetail(String detail) {
		Detail = detail;
	}
	
	
}
