/*
 * Represents a single home found by number and copies its home fields into a new DataFamily. The
 * creator's contact fields are exposed only through getters and are not copied.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataFamily;

import java.io.Serializable;

public class HomeNumberSearch implements Serializable {

	private String id;
	private String number;
	private String name;
	private String des;
	private String address;
	private String coordinate;
	private String createTime;
	private String creatorNickname;
	private String creatorEmail;
	private String creatorMobile;

	public String getAddress() {
		return address;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreatorEmail() {
		return creatorEmail;
	}

	public String getCreatorMobile() {
		return creatorMobile;
	}

	public String getCreatorNickname() {
		return creatorNickname;
	}

	public DataFamily getDataFamily() {
		DataFamily dataFamily = new DataFamily();
		// getId parses the id string, so a null or non-numeric id throws NumberFormatException
		// before any other field is set. The default-family and parent flags are not set here.
		dataFamily.setFamilyId(getId());
		dataFamily.setFamilyNumber(getNumber());
		dataFamily.setFamilyName(getName());
		dataFamily.setDescription(getDes());
		dataFamily.setAddress(getAddress());
		dataFamily.setCoordinate(getCoordinate());
		dataFamily.setCreateTime(getCreateTime());
		return dataFamily;
	}

	public String getDes() {
		return des;
	}

	public Long getId() {
		return Long.valueOf(id);
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
