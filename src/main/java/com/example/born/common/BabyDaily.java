/*
 * Plain data holder for one daily task record: eight String fields, each with a getter and setter
 * that store or return it unchanged, so every field stays null until it is set.
 */
package com.example.born.common;

/**
 * 每日任务（今天或明天）
 */
public class BabyDaily {
	/**
	 * Exposed through getID and setID, so bean-style mapping sees the property as ID, not iD.
	 */
	private String iD;
	private String timestamp;
	private String testStore_ID;
	/**
	 * The from and to times stay as text, and nothing parses them or checks that from comes before
	 * to.
	 */
	private String from_Time;
	private String to_Time;
	private String feed_Type;
	private String title;
	private String status;

	public String getID() {
		return iD;
	}

	public void setID(String iD) {
		this.iD = iD;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTestStore_ID() {
		return testStore_ID;
	}

	public void setTestStore_ID(String testStore_ID) {
		this.testStore_ID = testStore_ID;
	}

	public String getFrom_Time() {
		return from_Time;
	}

	public void setFrom_Time(String from_Time) {
		this.from_Time = from_Time;
	}

	public String getTo_Time() {
		return to_Time;
	}

	public void setTo_Time(String to_Time) {
		this.to_Time = to_Time;
	}

	public String getFeed_Type() {
		return feed_Type;
	}

	public void setFeed_Type(String feed_Type) {
		this.feed_Type = feed_Type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
