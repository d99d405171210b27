/*
 * Holds the signed-in user's profile as ten String fields, each with a plain getter and setter. It
 * is a BaseMessage, the type the parser returns as a reply's outcome. Nothing here checks,
 * converts or defaults a value, so each field holds exactly what its setter was last given, or
 * null if it was never set.
 */
package com.example.mideaoem.model;

import com.branoro.bean.BaseMessage;

/**
 * The user's profile: id, contact details, nickname and the address of the profile picture.
 */
public class UserInfo extends BaseMessage {

	private String id;
	private String email;
	private String nickName;
	private String mobile;
	private String sex;
	/**
	 * Age is text like every other field; nothing here parses it or checks its range.
	 */
	private String age;
	private String address;
	private String phone;
	/**
	 * The registration time is raw text in whatever format the setter received.
	 */
	private String registerTime;
	/**
	 * The picture's address is stored as given, with no check that it is well formed.
	 */
	private String profilePicUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public String getProfilePicUrl() {
		return profilePicUrl;
	}

	public void setProfilePicUrl(String profilePicUrl) {
		this.profilePicUrl = profilePicUrl;
	}
}
