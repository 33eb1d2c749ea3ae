/*
 * Holds one game or recipe entry's ID and title, and the iD field is exposed as getID and setID.
 */
package com.example.born.common;

/**
 * 游戏或食谱列表的一项
 */
public class GameBuy {
	private String iD;
	private String title;

	public String getID() {
		return iD;
	}

	public void setID(String iD) {
		this.iD = iD;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
