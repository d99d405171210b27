/*
 * Holds one user's profile as strings and builds a User from it through its own getters.
 */
package com.branoro.msmartsdk.common.net.http.models;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.User;

import java.io.Serializable;

public class UserInfoGetResult implements Serializable {
	private String id;
	private String nickname;
	private String profilePicUrl;
	private String sex;
	private String age;
	private String address;
	private String phone;
	private String email;
	private String mobile;
	private String signature;
	private String registerTime;

	public String getAddress() {
		return address;
	}

	public String getAge() {
		return age;
	}

	public String getEmail() {
		// A null or empty email or mobile is returned as a single space, so getUser never passes
		// those as null or empty.
		if (TextUtils.isEmpty(email)) {
			return " ";
		}
		return email;
	}

	public Long getId() {
		return Long.valueOf(id);
	}

	public String getMobile() {
		if (TextUtils.isEmpty(mobile)) {
			return " ";
		}
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getProfilePicUrl() {
		return profilePicUrl;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public User getUser() {
		// Passes an empty string as the third User argument; profilePicUrl, signature and
		// registerTime are not passed. getId throws NumberFormatException for a null or
		// non-numeric id.
		return new User(getId(), getNickname(), "", getSex(), getAge(), getAddress(), getPhone(), getEmail(), getMobile());
	}
}
