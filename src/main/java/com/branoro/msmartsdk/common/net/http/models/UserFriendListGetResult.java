/*
 * Lists a user's friends and turns each entry into a User and a UserFriend, both keyed by the
 * parsed numeric id.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.content.UserFriend;

import java.io.Serializable;
import java.util.List;

public class UserFriendListGetResult implements Serializable {

	public class Container {
		private String nickname;
		private String noteName;
		private String age;
		private String sex;
		private String address;
		private String id;
		private String mobile;
		private String email;
		private String phone;

		public String getAddress() {
			return address;
		}

		public String getAge() {
			return age;
		}

		public String getEmail() {
			return email == null ? "" : email;
		}

		public Long getId() {
			return Long.valueOf(id);
		}

		public String getMobile() {
			return mobile == null ? "" : mobile;
		}

		public String getNickname() {
			return nickname == null ? "" : nickname;
		}

		public String getNoteName() {
			return noteName == null ? "" : noteName;
		}

		public String getPhone() {
			return phone;
		}

		public String getSex() {
			return sex;
		}

		public User getUser() {
			// Passes the raw fields, not the getters, so email, mobile and nickname can reach User
			// as null here, unlike the empty-string defaults the getters give.
			return new User(getId(), nickname, null, sex, age, address, phone, email, mobile);
		}

		public UserFriend getUserFriend() {
			// The same parsed id fills both id arguments, and noteName goes in raw, so it may be
			// null.
			return new UserFriend(getId(), getId(), noteName);
		}
	}

	private List<Container> list;

	public List<Container> getList() {
		return list;
	}
}
