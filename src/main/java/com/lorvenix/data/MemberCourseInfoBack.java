/*
 * Response wrapper extending BaseResult with one MemberCourse payload and a list of CourseScoreLog
 * entries, both returned exactly as set and null until assigned.
 */
package com.lorvenix.data;

import java.util.List;

public class MemberCourseInfoBack extends BaseResult{
	private MemberCourse Data;
	
	private List<CourseScoreLog> ScoreLogList;

	public List<CourseScoreLog> getScoreLogList() {
		return ScoreLogList;
	}

	public void setScoreLogList(List<CourseScoreLog> scoreLogList) {
		ScoreLogList = scoreLogList;
	}

	public MemberCourse getData() {
		return Data;
	}

	public void setData(MemberCourse data) {
		Data = data;
	}
	
	
	
}
