/*
 * Summary of one listed questionnaire: its guid, title, tips text, an int QDCount and a float
 * QDAvg. The primitive fields default to 0 and 0.0f when never set, so a missing value cannot be
 * told apart from zero.
 */
package com.lorvenix.data.test;

public class TestList {
	private String QuestionnaireGuid;
	private String Title;
	private String Tips;
	private int QDCount;
	private float QDAvg;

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

	public String getTips() {
		return Tips;
	}

	public void setTips(String tips) {
		Tips = tips;
	}



	public int getQDCount() {
		return QDCount;
	}

	public void setQDCount(int qDCount) {
		QDCount = qDCount;
	}

	public float getQDAvg() {
		return QDAvg;
	}

	public void setQDAvg(float qDAvg) {
		QDAvg = qDAvg;
	}
}
