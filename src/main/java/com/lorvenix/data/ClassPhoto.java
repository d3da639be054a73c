/*
 * Stores one class photo album: the album, school and course identifiers, course name and date,
 * view and like counts, notes, creation time, and two comma-separated strings of picture paths,
 * one for small images and one for large. The list, array and count helpers split those strings on
 * commas each time they are called. Their results therefore follow the current field values, and
 * nothing is cached between calls.
 */
package com.lorvenix.data;

import java.util.Arrays;
import java.util.List;

/**
 * 班级相册
 * 
 */
public class ClassPhoto {

	/**
	 * 班级相册ID
	 */
	private String ClassPhotoGuid;

	/**
	 * 学校ID
	 */
	private String SchoolGuid;

	/**
	 * 课程ID
	 */
	private String CourseGuid;

	/**
	 * 课程名称
	 */
	private String CourseName;

	/**
	 * 小尺寸图片路径
	 */
	private String SmallPictures;

	/**
	 * 大尺寸图片路径
	 */
	private String LargePictures;

	/**
	 * 课程日期
	 */
	private String CourseDate;

	/**
	 * 查看次数
	 */
	private int ClickCount;
	/**
	 * 点赞次数
	 */
	private int GoodCount;
	/**
	 * 备注
	 */
	private String notes;
	/**
	 * 创建时间
	 */
	private String CreateTime;

	public String getClassPhotoGuid() {
		return ClassPhotoGuid;
	}

	public void setClassPhotoGuid(String classPhotoGuid) {
		ClassPhotoGuid = classPhotoGuid;
	}

	public String getSchoolGuid() {
		return SchoolGuid;
	}

	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}

	public String getCourseGuid() {
		return CourseGuid;
	}

	public void setCourseGuid(String courseGuid) {
		CourseGuid = courseGuid;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getSmallPictures() {
		return SmallPictures;
	}

	public void setSmallPictures(String smallPictures) {
		SmallPictures = smallPictures;
	}

	public String getLargePictures() {
		return LargePictures;
	}

	public void setLargePictures(String largePictures) {
		LargePictures = largePictures;
	}

	public String getCourseDate() {
		return CourseDate;
	}

	public void setCourseDate(String courseDate) {
		CourseDate = courseDate;
	}

	public int getClickCount() {
		return ClickCount;
	}

	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}

	public int getGoodCount() {
		return GoodCount;
	}

	public void setGoodCount(int goodCount) {
		GoodCount = goodCount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Returns null, not an empty list, when SmallPictures is null or empty. A string made only of
	 * commas splits to an empty array, so it also gives null. Otherwise "a.jpg,b.jpg" gives a
	 * fixed-size list of two that is backed by the split array, so add and remove on it throw.
	 */
	public List<String> getSmallPictureList() {
		List<String> pl = null;
		if (SmallPictures != null && SmallPictures.length() > 0) {
			String[] s = SmallPictures.split(",");
			if (s != null && s.length > 0) {
				pl = Arrays.asList(s);
			}
		}
		return pl;
	}

	/**
	 * Splits the string the same way getSmallPictureList does, so "a,b,c" gives 3 and null or
	 * empty gives 0. String.split drops trailing empty pieces, so "a,b," gives 2.
	 */
	public int getSmallSize() {
		int i = 0;
		if (SmallPictures != null && SmallPictures.length() > 0) {
			String[] s = SmallPictures.split(",");
			if (s != null) {
				i = s.length;
			}
		}
		return i;
	}

	/**
	 * Works like getSmallPictureList but reads LargePictures. It returns null when the string is
	 * null, empty or only commas.
	 */
	public List<String> getLargePictureList() {
		List<String> pl = null;
		if (LargePictures != null && LargePictures.length() > 0) {
			String[] s = LargePictures.split(",");
			if (s != null && s.length > 0) {
				pl = Arrays.asList(s);
			}
		}
		return pl;
	}

	/**
	 * Returns null when getLargePictureList does. Otherwise it copies that list into a new array
	 * of the same size. The string is split twice, once for the null check and once for the copy.
	 */
	public String[] getLargePictureArray() {
		String[] urls = null;
		if (getLargePictureList() != null) {
			List<String> list = getLargePictureList();
			int size = list.size();
			urls = new String[size];
			for (int i = 0; i < size; i++) {
				urls[i] = list.get(i);
			}
		}
		return urls;
	}

	/**
	 * Large-picture counterpart of getSmallSize: "x,y" gives 2, and null or empty gives 0.
	 */
	public int getLargeSize() {
		int i = 0;
		if (LargePictures != null && LargePictures.length() > 0) {
			String[] s = LargePictures.split(",");
			if (s != null) {
				i = s.length;
			}
		}
		return i;
	}
}
