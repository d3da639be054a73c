/*
 * Wraps a response code string with a list of Course entries; Data stays null until setData is
 * called.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * 与课程有关的返回数据
 */
public class CourseBack {
	private String Code;
	private List<Course> Data;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public List<Course> getData() {
		return Data;
	}

	public void setData(List<Course> data) {
		Data = data;
	}

}
