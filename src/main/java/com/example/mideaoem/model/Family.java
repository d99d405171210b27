package com.example.mideaoem.model;

import com.branoro.bean.BaseMessage;

/**
 * A family (home group) just created: its id and its number.
 */
public class Family extends BaseMessage {

	private String id;
	private String number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
