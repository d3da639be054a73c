/*
 * Holds one scored item within a weekly evaluation: its identifier and label, an integer teacher
 * score, an integer guardian score, and a list of detail lines. ComListPre sums these scores
 * across its items to derive a rating word. Three public string constants hold short praise
 * labels.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.List;

/**
 * 评语详情
 *
 */
public class ComListPreItem implements Serializable {
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * 评语明细CODE
	 */
	private String ExamineGuid;
	
	/**
	 * 评语LABEL
	 */
	private String ExamineName;
	
	/**
	 * 老师评分
	 */
	private int TeacherScore;
	
	/**
	 * 家长评分
	 */
	private int GuardianScore;
	
	/**
	 * 评语信息
	 */
	private List<ComListPreItemDetail> FSMEDetailItemList;
	
	public static final String HIGH="非常棒";// 非常棒
	public static final String MID="不错呦";// 不错呦
	public static final String LOW="努力哦";// 努力哦
	
	public ComListPreItem() {
		super();
	}

	public String getExamineGuid() {
		return ExamineGuid;
	}

	public void setExamineGuid(String examineGuid) {
		ExamineGuid = examineGuid;
	}

	public String getExamineName() {
		return ExamineName;
	}

	public void setExamineName(String examineName) {
		ExamineName = examineName;
	}

	/**
	 * ComListPre.getTeacherPoint adds this value up across every item of an evaluation.
	 */
	public int getTeacherScore() {
		return TeacherScore;
	}

	public void setTeacherScore(int teacherScore) {
		TeacherScore = teacherScore;
	}

	/**
	 * ComListPre.getParentPoint adds this value up across every item of an evaluation.
	 */
	public int getGuardianScore() {
		return GuardianScore;
	}

	public void setGuardianScore(int guardianScore) {
		GuardianScore = guardianScore;
	}

	public List<ComListPreItemDetail> getFSMEDetailItemList() {
		return FSMEDetailItemList;
	}

	public void setFSMEDetailItemList(
			List<ComListPreItemDetail> fSMEDetailItemList) {
		FSMEDetailItemList = fSMEDetailItemList;
	}

}
