/*
 * Holds one observation point's id string with plain accessors.
 */
package com.example.born.common;

/**
 * 观察点
 */
public class Dati {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
