/*
 * Holds a task's content as title, media and content strings, where WayFragment renders content as
 * HTML, plus a list of Group observation points.
 */
package com.example.born.common;

import java.util.ArrayList;

/**
 * 任务内容
 */
public class BabyDailyDetail {
	private String title;
	private String media;
	private String content;
	/**
	 * Null until setGroup is called, and the getter returns this same list, not a copy.
	 */
	private ArrayList<Group> group;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<Group> getGroup() {
		return group;
	}

	public void setGroup(ArrayList<Group> group) {
		this.group = group;
	}
}
