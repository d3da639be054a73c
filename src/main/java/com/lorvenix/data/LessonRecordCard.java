/*
 * Plain record holding a course-member identifier, a school identifier, free-text contents and a
 * creation time, all kept as strings; each getter returns exactly what its setter last stored, or
 * null if never set.
 */
package com.lorvenix.data;

public class LessonRecordCard {
	//memberCourseGuid
	private String memberCourseGuid;
	
	//schoolGuid
	private String SchoolGuid;
	
	//contents
	private String Contents;
	
	//createTime
	private String createTime;

	public String getMemberCourseGuid() {
		return memberCourseGuid;
	}

	public void setMemberCourseGuid(String memberCourseGuid) {
		this.memberCourseGuid = memberCourseGuid;
	}

	public String getSchoolGuid() {
		return SchoolGuid;
	}

	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}

	public String getContents() {
		return Contents;
	}

	public void setContents(String contents) {
		Contents = contents;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
}
