/*
 * Serializable record of one questionnaire item: its record guid, title and type name, plus the
 * TestAnswer entries in banklist. Because it holds a List, an instance serializes only if that
 * list's implementation and every element do; TestAnswer itself is Serializable.
 */
package com.lorvenix.data.test;

import java.io.Serializable;
import java.util.List;

public class TestItemList implements Serializable {
	private String QuestionRecordGuid;
	private String Title;
	private List<TestAnswer> banklist;
	private String QuestionTypeName;
	public String getQuestionRecordGuid() {
		return QuestionRecordGuid;
	}
	public void setQuestionRecordGuid(String questionRecordGuid) {
		QuestionRecordGuid = questionRecordGuid;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public List<TestAnswer> getBanklist() {
		return banklist;
	}
	public void setBanklist(List<TestAnswer> banklist) {
		this.banklist = banklist;
	}
	public String getQuestionTypeName() {
		return QuestionTypeName;
	}
	public void setQuestionTypeName(String questionTypeName) {
		QuestionTypeName = questionTypeName;
	}
}
