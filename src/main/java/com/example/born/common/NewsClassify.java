/*
 * Holds one chart category: an int id, which is zero until set, and a title string.
 */
package com.example.born.common;

/**
 * 图表的一个分类（栏目）
 */
public class NewsClassify {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
