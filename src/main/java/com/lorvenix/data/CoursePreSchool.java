/*
 * Describes one preschool class session as Serializable plain fields. The only constructor fills
 * the id, class name, lesson name, start and end times, room and teachers; CourseDate, CreateTime,
 * TermGuid, ClassGuid and LessonGuid stay null until their setters are called. Dates and times are
 * stored as strings exactly as given, with no parsing or checks.
 */
package com.lorvenix.data;

import java.io.Serializable;

/**
 * 学前通课程
 */
public class CoursePreSchool implements Serializable
{
	/**
	 * Changing this value makes data serialized with the current value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String CourseDate;// 上课日期
	private String CreateTime;
	private String CourseGuid;// 上课ID
	private String TermGuid;
	private String ClassGuid;
	private String ClassName; // 上课班级
	private String LessonGuid;
	private String LessonName;// 课程名称
	private String StartTime;// 上课时间
	private String EndTime;// 结束时间
	private String RoomName;// 上课教室
	private String TeacherNames;

	/**
	 * The class declares no other constructor, so every instance built in code goes through this
	 * one; the first argument becomes CourseGuid.
	 */
	public CoursePreSchool(String guid,String classname, String lessonName, String starttime, String endtime, String roomname,
			String teacters)
	{
		this.CourseGuid=guid;
		ClassName = classname;
		LessonName = lessonName;
		StartTime = starttime;
		EndTime = endtime;
		RoomName = roomname;
		TeacherNames = teacters;
	}

	public String getCourseGuid()
	{
		return CourseGuid;
	}

	public void setCourseGuid(String courseGuid)
	{
		CourseGuid = courseGuid;
	}

	public String getTermGuid()
	{
		return TermGuid;
	}

	public void setTermGuid(String termGuid)
	{
		TermGuid = termGuid;
	}

	public String getClassGuid()
	{
		return ClassGuid;
	}

	public void setClassGuid(String classGuid)
	{
		ClassGuid = classGuid;
	}

	public String getClassName()
	{
		return ClassName;
	}

	public void setClassName(String className)
	{
		ClassName = className;
	}

	public String getLessonGuid()
	{
		return LessonGuid;
	}

	public void setLessonGuid(String lessonGuid)
	{
		LessonGuid = lessonGuid;
	}

	public String getLessonName()
	{
		return LessonName;
	}

	public void setLessonName(String lessonName)
	{
		LessonName = lessonName;
	}

	public String getCourseDate()
	{
		return CourseDate;
	}

	public void setCourseDate(String courseDate)
	{
		CourseDate = courseDate;
	}

	public String getStartTime()
	{
		return StartTime;
	}

	public void setStartTime(String startTime)
	{
		StartTime = startTime;
	}

	public String getEndTime()
	{
		return EndTime;
	}

	public void setEndTime(String endTime)
	{
		EndTime = endTime;
	}

	public String getRoomName()
	{
		return RoomName;
	}

	public void setRoomName(String roomName)
	{
		RoomName = roomName;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}

	public String getTeacherNames()
	{
		return TeacherNames;
	}

	public void setTeacherNames(String teacherNames)
	{
		TeacherNames = teacherNames;
	}

}
