/*
 * Describes one lesson with its series, member and free capacities, class hours, age range,
 * teaching notes, click count and school, on top of what BasePicture supplies. It is Serializable,
 * and every member is a field with a plain getter and setter. The age range appears both as two
 * ints and as the FitAgeInfo string, and nothing here keeps the two in step.
 */
package com.lorvenix.data;

import java.io.Serializable;

/**
 * 课程
 */
public class D_Lesson extends BasePicture implements Serializable {

	/**
	 * Changing this makes lessons serialized with the current value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String LessonGuid;
	private String LessonName;
	private String LessonSeriesGuid;
	private String LessonSeriesName;
	private int MemberCount ;
	private int FreeCount;
	
	/**
	 * Class hours are kept as a String, unlike the int counts beside them.
	 */
	private String ClassHours;
	/**
	 * FitAgeFrom and FitAgeTo are not compared, so a range with From above To is stored as it is.
	 */
	private int FitAgeFrom;
	private int FitAgeTo;
	private String TeachingPurpose;
	private String TeachingCharact;
	private String LessonNotes;
	private int ClickCount;
	//学校ID
	private String SchoolGuid;
	private String FitAgeInfo;
	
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
	public String getLessonSeriesGuid() {
		return LessonSeriesGuid;
	}
	public void setLessonSeriesGuid(String lessonSeriesGuid) {
		LessonSeriesGuid = lessonSeriesGuid;
	}
	public String getLessonSeriesName() {
		return LessonSeriesName;
	}
	public void setLessonSeriesName(String lessonSeriesName) {
		LessonSeriesName = lessonSeriesName;
	}
	public int getMemberCount() {
		return MemberCount ;
	}
	/**
	 * The parameter is named stuCount, but it sets MemberCount.
	 */
	public void setMemberCount(int stuCount) {
		this.MemberCount  = stuCount;
	}
	public int getFreeCount() {
		return FreeCount;
	}
	public void setFreeCount(int freeCount) {
		FreeCount = freeCount;
	}
	public String getClassHours() {
		return ClassHours;
	}
	public void setClassHours(String classHours) {
		ClassHours = classHours;
	}
	public int getFitAgeFrom() {
		return FitAgeFrom;
	}
	public void setFitAgeFrom(int fitAgeFrom) {
		FitAgeFrom = fitAgeFrom;
	}
	public int getFitAgeTo() {
		return FitAgeTo;
	}
	public void setFitAgeTo(int fitAgeTo) {
		FitAgeTo = fitAgeTo;
	}
	public String getTeachingPurpose() {
		return TeachingPurpose;
	}
	public void setTeachingPurpose(String teachingPurpose) {
		TeachingPurpose = teachingPurpose;
	}
	public String getTeachingCharact() {
		return TeachingCharact;
	}
	public void setTeachingCharact(String teachingCharact) {
		TeachingCharact = teachingCharact;
	}
	public String getLessonNotes() {
		return LessonNotes;
	}
	public void setLessonNotes(String lessonNotes) {
		LessonNotes = lessonNotes;
	}
	
	public int getClickCount() {
		return ClickCount;
	}
	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}
	public String getSchoolGuid() {
		return SchoolGuid;
	}
	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}
	public String getFitAgeInfo() {
		return FitAgeInfo;
	}
	public void setFitAgeInfo(String fitAgeInfo) {
		FitAgeInfo = fitAgeInfo;
	}
	
	
}
