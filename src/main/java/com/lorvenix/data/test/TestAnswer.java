/*
 * Serializable holder for one answer entry, kept as four strings: the answer, its info text, the
 * question-bank guid it belongs to and a score. Score is a String, so no numeric type or check is
 * applied to it.
 */
package com.lorvenix.data.test;

import java.io.Serializable;

public class TestAnswer implements Serializable {
	private String Anwser;
	private String AnwserInfo;
	private String QuestionbankGuid;
	private String Score;
	public String getAnwser() {
		return Anwser;
	}
	public void setAnwser(String anwser) {
		Anwser = anwser;
	}
	public String getAnwserInfo() {
		return AnwserInfo;
	}
	public void setAnwserInfo(String anwserInfo) {
		AnwserInfo = anwserInfo;
	}
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public String getQuestionbankGuid() {
		return QuestionbankGuid;
	}
	public void setQuestionbankGuid(String questionbankGuid) {
		QuestionbankGuid = questionbankGuid;
	}
}
