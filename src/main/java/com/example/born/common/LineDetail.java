/*
 * Holds one month's score and average as strings. Nothing here converts them to numbers, so
 * comparing them directly orders by text, and "9" sorts after "10".
 */
package com.example.born.common;

/**
 * 某月的得分和平均分
 */
public class LineDetail {
	private String month;
	private String score;
	private String average;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}
}
