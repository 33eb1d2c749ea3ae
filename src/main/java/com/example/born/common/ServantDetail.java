/*
 * Plain holder for a telephone string and a sid string; both are null until their setters run.
 */
package com.example.born.common;

public class ServantDetail {
	private String Telephone;

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	private String sid;
}
