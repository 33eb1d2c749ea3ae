/*
 * Holds one chapter question as questionid and title strings, and YesBuyAdapter shows title as
 * each row's text.
 */
package com.example.born.common;

/**
 * 章节的题目
 */
public class YesBuyList {
	private String questionid;
	private String title;

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
