/*
 * Holds one expert list entry as id, name, about and pic strings, each with a getter and setter
 * and no checks on the values.
 */
package com.example.born.common;

/**
 * 专家列表的一项
 */
public class ExpertList {
	private String id;
	private String name;
	private String about;
	private String pic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
