/*
 * Lists the users an item is shared with and converts each into a DataUser. It does so by way of a
 * User built from the id, nickname, email and mobile, with the remaining User fields passed as
 * null.
 */
package com.branoro.msmartsdk.common.net.http.models;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.datas.DataUser;

import java.io.Serializable;
import java.util.List;

public class ShareUserListGetResult implements Serializable {

	private List<Container> list;

	public List<Container> getList() {
		return list;
	}

	public class Container implements Serializable {
		private String mobile;
		private String email;
		private String id;
		private String nickname;
		private String applianceId;

		public String getApplianceId() {
			return applianceId;
		}

		public DataUser getDataUser() {
			// getEmail and getMobile replace a null or empty value with a single space, so the
			// User never gets those as null. getId throws NumberFormatException for a null or
			// non-numeric id.
			User user = new User(getId(), getNickname(), null, null, null, null, null, getEmail(), getMobile());
			DataUser dataUser = new DataUser(user);
			return dataUser;
		}

		public String getEmail() {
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

		public void setApplianceId(String applianceId) {
			this.applianceId = applianceId;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
	}
}
