/*
 * Holds one exam chapter as sectionid and section strings, and SubjectListAdapter shows section as
 * each row's text.
 */
package com.example.born.common;

/**
 * 考试的章节
 */
public class SubjectList {
	private String sectionid;
	private String section;

	public String getSectionid() {
		return sectionid;
	}

	public void setSectionid(String sectionid) {
		this.sectionid = sectionid;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}
}
