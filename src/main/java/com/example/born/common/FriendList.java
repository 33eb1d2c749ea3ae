/*
 * Holds one referred user's phone and time, both as raw strings with plain accessors.
 */
package com.example.born.common;

/**
 * 推荐的用户
 */
public class FriendList {
	private String phone;
	private String time;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
