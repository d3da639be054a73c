/*
 * Extends BaseResult with one D_Lesson and a PicUrl string; both stay null until set.
 */
package com.lorvenix.data;

public class D_LessonHlr extends BaseResult{
	private D_Lesson data;
	private String PicUrl;
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public D_Lesson getData() {
		return data;
	}
	public void setData(D_Lesson data) {
		this.data = data;
	}
	
}
