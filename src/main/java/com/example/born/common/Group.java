/*
 * Observation point whose id and title are fixed at construction; options go into a list that
 * starts empty and that getChildren returns itself, not a copy.
 */
package com.example.born.common;

import java.util.ArrayList;

/**
 * 观察点和它的选项
 */
public class Group {
	private String id;
	private String title;
	private ArrayList<Child> children = new ArrayList<Child>();

	public Group(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void addChildrenItem(Child child) {
		children.add(child);
	}

	public ArrayList<Child> getChildren() {
		return children;
	}
}
