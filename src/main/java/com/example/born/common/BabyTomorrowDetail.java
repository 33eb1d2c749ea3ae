/*
 * Holds tomorrow's preview as title, media and content strings with plain accessors, and unlike
 * BabyDailyDetail it has no group list.
 */
package com.example.born.common;

/**
 * 明日预告的内容
 */
public class BabyTomorrowDetail {
	private String title;
	private String media;
	private String content;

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
}
