/*
 * Holds one score entry for a member's session: the member-course id, the scored item's id and
 * name, the entry's own id, an integer score and the member's name, each with a getter and setter.
 */
package com.lorvenix.data;

/**
 * 课堂评分
 */
public class CourseScoreLog {

	private String MemberCourseGuid;//会员课程ID
	private String ItemGuid;
	private String ItemName;//项目
	private String CourseScoreLogGuid;//主键
	/**
	 * Defaults to 0 when never set, so an unset score reads the same as a score of zero.
	 */
	private int _Score; //成绩
	private String memberName;//名字

	
	public int get_Score() {
		return _Score;
	}

	public void set_Score(int _Score) {
		this._Score = _Score;
	}
	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getItemGuid() {
		return ItemGuid;
	}

	public void setItemGuid(String itemGuid) {
		ItemGuid = itemGuid;
	}

	public String getMemberCourseGuid() {
		return MemberCourseGuid;
	}

	public void setMemberCourseGuid(String memberCourseGuid) {
		MemberCourseGuid = memberCourseGuid;
	}

	public String getCourseScoreLogGuid() {
		return CourseScoreLogGuid;
	}

	public void setCourseScoreLogGuid(String courseScoreLogGuid) {
		CourseScoreLogGuid = courseScoreLogGuid;
	}

}
