/*
 * Holds one timeline entry as id, title, time, image and video strings, each with a getter and
 * setter; time is never parsed, so it keeps whatever text it was given.
 */
package com.example.born.common;

/**
 * 时间线的一项
 */
public class InformationResultDto {
	private String id;
	private String title;
	private String time;
	private String image;
	private String video;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
