/*
 * Holds one chat record, a row of the note table, as title, content, tofrom and name strings plus
 * a long date, with plain accessors.
 */
package com.example.expert.chat;

/**
 * 一条聊天记录（表note的一行）
 */
public class Note {
	private String title;
	private String content;
	/**
	 * NoteDao stores and reads it as a long, and it is zero until set.
	 */
	private long date;
	private String tofrom;
	private String name;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getTofrom() {
		return tofrom;
	}

	public void setTofrom(String tofrom) {
		this.tofrom = tofrom;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
