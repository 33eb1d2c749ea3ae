/*
 * A selectable option holding an ID, a display name and a score, all as text, plus a checked flag
 * that starts false.
 */
package com.example.born.common;

public class Child {
	private String OptionID;
	private String OptionName;
	private String Score;
	
	private boolean isChecked;
	
	public String getOptionName() {
		return OptionName;
	}

	public void setOptionName(String optionName) {
		OptionName = optionName;
	}
	
	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public String getOptionID() {
		return OptionID;
	}

	public void setOptionID(String optionID) {
		OptionID = optionID;
	}
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/**
	 * Flips the flag, so two calls in a row restore the original state.
	 */
	public void toggle() { 
		isChecked = !isChecked; 
	}

	/**
	 * Returns the same flag as isChecked(); the two accessors are interchangeable.
	 */
	public boolean getChecked() {
		return isChecked;
	}
}
