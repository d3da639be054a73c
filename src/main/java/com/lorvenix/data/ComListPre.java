/*
 * Holds one weekly evaluation of a child: term and week fields, teacher notes and a list of scored
 * items. getTeacherPoint and getParentPoint add up the teacher or guardian scores over the items,
 * divide by three, and map the result to one of five rating words, using the item count as the
 * band width. getPointColor and getColorByPointTx then turn a rating word back into a display
 * color. The word and color tables are static and shared by every instance.
 */
package com.lorvenix.data;

import android.graphics.Color;

import java.io.Serializable;
import java.util.List;

/**
 * 评语
 * 
 */
public class ComListPre implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 评语CODE
	 */
	private String MemberExamineGuid;

	/**
	 * 周期
	 */
	private String TermWeek;

	/**
	 * 年份
	 */
	private String TermName;

	/**
	 * 年份GUID
	 */
	private String TermGuid;

	/**
	 * 周
	 */
	private String Week;

	/**
	 * 幼儿
	 */
	private String MemberGuid;

	/**
	 * 老师评语
	 */
	private String TeacherNotes;

	/**
	 * 学校CODE
	 */
	private String SchoolGuid;

	private List<ComListPreItem> FSMemberExamineItemList;// 明细信息
	// 评语等级
	private static final String[] Point = { "极好", "优秀", "良好", "一般", "较差" };
	//颜色隐射
	private static final int[] colorList={Color.parseColor("#f29130"),Color.parseColor("#3eb958"),
		Color.parseColor("#4faad9"),Color.parseColor("#999999"),Color.parseColor("#666666")};
	public ComListPre() {
		super();
	}

	public String getMemberExamineGuid() {
		return MemberExamineGuid;
	}

	public void setMemberExamineGuid(String memberExamineGuid) {
		MemberExamineGuid = memberExamineGuid;
	}

	public String getSchoolGuid() {
		return SchoolGuid;
	}

	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}

	public String getMemberGuid() {
		return MemberGuid;
	}

	public void setMemberGuid(String memberGuid) {
		MemberGuid = memberGuid;
	}

	public String getWeek() {
		return Week;
	}

	public void setWeek(String week) {
		Week = week;
	}

	public String getTermWeek() {
		return TermWeek;
	}

	public void setTermWeek(String termWeek) {
		TermWeek = termWeek;
	}

	public String getTermGuid() {
		return TermGuid;
	}

	public void setTermGuid(String termGuid) {
		TermGuid = termGuid;
	}

	public String getTermName() {
		return TermName;
	}

	public void setTermName(String termName) {
		TermName = termName;
	}

	public List<ComListPreItem> getFSMemberExamineItemList() {
		return FSMemberExamineItemList;
	}

	public void setFSMemberExamineItemList(
			List<ComListPreItem> fSMemberExamineItemList) {
		FSMemberExamineItemList = fSMemberExamineItemList;
	}

	public String getTeacherNotes() {
		return TeacherNotes;
	}

	public void setTeacherNotes(String teacherNotes) {
		TeacherNotes = teacherNotes;
	}

	/**
	 * Returns "" when the item list is null or empty. For example, three items with teacher scores
	 * 5, 4 and 6 sum to 15, and 15 / 3.0 = 5.0. With 3 items getPoint bands at 3, 6, 9 and 12, so
	 * 5.0 falls in the second band and gives Point[3].
	 */
	public String getTeacherPoint() {
		if (getFSMemberExamineItemList() != null
				&& getFSMemberExamineItemList().size() > 0) {
			int point = 0;
			for (int i = 0; i < getFSMemberExamineItemList().size(); i++) {
				point += getFSMemberExamineItemList().get(i).getTeacherScore();
			}
			return getPoint(point / 3.0f, getFSMemberExamineItemList().size());
		} else {
			return "";
		}
	}

	/**
	 * Same calculation as getTeacherPoint, but it sums guardian scores. It also returns "" for a
	 * null or empty list.
	 */
	public String getParentPoint() {
		if (getFSMemberExamineItemList() != null
				&& getFSMemberExamineItemList().size() > 0) {
			int point = 0;
			for (int i = 0; i < getFSMemberExamineItemList().size(); i++) {
				point += getFSMemberExamineItemList().get(i)
						.getGuardianScore();
			}
			return getPoint(point / 3.0f, getFSMemberExamineItemList().size());
		} else {
			return "";
		}
	}

	/**
	 * 处理得分
	 */
	private String getPoint(float point, int pointItemMax) {
		if (point <= (pointItemMax)) {
			return Point[4];
		} else if (point <= (pointItemMax * 2)) {
			return Point[3];
		} else if (point <= (pointItemMax * 3)) {
			return Point[2];
		} else if (point <= (pointItemMax * 4)) {
			return Point[1];
		} else {
			return Point[0];
		}
	}
	
	
	/**
	 * 点评字段映射字体颜色
	 */
	public int getPointColor(String point){
		if(point!=null){
			if(point.equals(Point[0])){
				return colorList[0];
			}else if(point.equals(Point[1])){
				return colorList[1];
			}else if(point.equals(Point[2])){
				return colorList[2];
			}else if(point.equals(Point[3])){
				return colorList[3];
			}else{
				return colorList[4];
			}
		}else{
			return colorList[4];
		}
	}
	
	/**
	 * Gives the same mapping as getPointColor. Because equals is called on the constants, a null
	 * argument needs no separate check and falls through to colorList[4].
	 */
	public int getColorByPointTx(String point){
		if(Point[0].equals(point)){
			return colorList[0];
		}else if(Point[1].equals(point)){
			return colorList[1];
		}else if(Point[2].equals(point)){
			return colorList[2];
		}else if(Point[3].equals(point)){
			return colorList[3];
		}else{
			return colorList[4];
		}
	}

}
