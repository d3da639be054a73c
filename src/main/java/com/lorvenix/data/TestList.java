/*
 * Pairs a questionnaire guid with its title.
 */
package com.lorvenix.data;

public class TestList {
	private String QuestionnaireGuid;
	/**
	 * This is the only constructor, so Java adds no no-argument one and every instance starts with
	 * both values given.
	 */
	public TestList(String questionnaireGuid, String title) {
		this.QuestionnaireGuid = questionnaireGuid;
		this.Title = title;
	}
	private String Title;
	public String getQuestionnaireGuid() {
		return QuestionnaireGuid;
	}
	public void setQuestionnaireGuid(String questionnaireGuid) {
		QuestionnaireGuid = questionnaireGuid;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
}
