/*
 * Holds one detail line under an evaluated item: its identifier, its text, and integer score types
 * from the teacher and the guardian. Default serialization of a ComListPre reaches these objects
 * through its item lists, so this class has to stay Serializable.
 */
package com.lorvenix.data;

import java.io.Serializable;

/**
 * 评语详情
 * 
 * 
 */
public class ComListPreItemDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 评语明细CODE
	 */
	private String MemberExamineItemGuid;

	/**
	 * 内容
	 */
	private String Detail;

	/**
	 * 老师评分
	 */
	private int TeacherScoreType;

	/**
	 * 家长评分
	 */
	private int GuardianScoreType;

	public ComListPreItemDetail() {
		super();
	}

	public String getMemberExamineItemGuid() {
		return MemberExamineItemGuid;
	}

	public void setMemberExamineItemGuid(String memberExamineItemGuid) {
		MemberExamineItemGuid = memberExamineItemGuid;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public int getTeacherScoreType() {
		return TeacherScoreType;
	}

	public void setTeacherScoreType(int teacherScoreType) {
		TeacherScoreType = teacherScoreType;
	}

	public int getGuardianScoreType() {
		return GuardianScoreType;
	}

	public void setGuardianScoreType(int guardianScoreType) {
		GuardianScoreType = guardianScoreType;
	}

}
