/*
 * Groups a list of TestAnswer entries with the guid of the questionnaire they belong to and an
 * answerbegin string, using plain getters and setters. Unlike TestAnswer and TestItemList, it does
 * not implement Serializable.
 */
package com.lorvenix.data.test;

import java.util.List;

public class TestAnswerBack {
	private List<TestAnswer> BankInfo;
	private String QuestionnaireGuid;
	private String answerbegin;
	public List<TestAnswer> getBankInfo() {
		return BankInfo;
	}
	public void setBankInfo(List<TestAnswer> bankInfo) {
		BankInfo = bankInfo;
	}
	public String getQuestionnaireGuid() {
		return QuestionnaireGuid;
	}
	public void setQuestionnaireGuid(String questionnaireGuid) {
		QuestionnaireGuid = questionnaireGuid;
	}
	public String getAnswerbegin() {
		return answerbegin;
	}
	public void setAnswerbegin(String answerbegin) {
		this.answerbegin = answerbegin;
	}
}
