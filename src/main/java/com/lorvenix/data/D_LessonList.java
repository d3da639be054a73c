/*
 * Holds a lesson summary for lists on top of BasePicture: id, name, member and free counts, click
 * count, notes and good comment rate.
 */
package com.lorvenix.data;

/**
 * 课程内容详细介绍
 */
public class D_LessonList extends BasePicture {

	private static final long serialVersionUID = 1L;
	private String LessonGuid;
	private String LessonName;
	/**
	 * Member and free counts are Strings here, while D_Lesson keeps them as ints, so moving data
	 * between the two needs conversion.
	 */
	private String MemberCount ;
	private String FreeCount;
	private int ClickCount;
	private String LessonNotes;
	/**
	 * The rate is kept as text and returned unchanged; no percentage is computed here.
	 */
	private String GoodCommentRate;
	
	public String getLessonGuid() {
		return LessonGuid;
	}
	public void setLessonGuid(String lessonGuid) {
		LessonGuid = lessonGuid;
	}
	public String getLessonName() {
		return LessonName;
	}
	public void setLessonName(String lessonName) {
		LessonName = lessonName;
	}
	
	public String getMemberCount() {
		return MemberCount;
	}
	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}
	public String getFreeCount() {
		return FreeCount;
	}
	public void setFreeCount(String freeCount) {
		FreeCount = freeCount;
	}
	public int getClickCount() {
		return ClickCount;
	}
	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}
	public String getLessonNotes() {
		return LessonNotes;
	}
	public void setLessonNotes(String lessonNotes) {
		LessonNotes = lessonNotes;
	}
	public String getGoodCommentRate() {
		return GoodCommentRate;
	}
	public void setGoodCommentRate(String goodCommentRate) {
		GoodCommentRate = goodCommentRate;
	}
	
	
}
