/*
 * Wraps a list of family members, each holding string fields. A member is turned into a User with
 * empty strings for the profile fields it lacks, and its numeric id and role are parsed on demand.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.content.User;

import java.io.Serializable;
import java.util.List;

public class HomeMemberGetResult implements Serializable {

	public class Container {
		private String userId;
		private String roleId;
		private String email;
		private String mobile;
		private String nickname;

		public String getEmail() {
			return email == null ? "" : email;
		}

		public String getMobile() {
			return mobile == null ? "" : mobile;
		}

		public String getNickname() {
			return nickname == null ? "" : nickname;
		}

		public int getRoleId() {
			// Falls back to 0 when roleId is null or not a decimal int, so "abc" gives 0 and such
			// a member is never a parent.
			int tmp = 0;
			try {
				tmp = Integer.valueOf(roleId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return tmp;
		}

		public User getUser() {
			return new User(getUserId(), getNickname(), "", "", "", "", "", getEmail(), getMobile());
		}

		public Long getUserId() {
			return Long.valueOf(userId);
		}

		// role id 1001 marks the family's parent
		public boolean isParent() {
			return getRoleId() == 1001;
		}
	}

	private List<Container> list;

	public List<Container> getList() {
		return list;
	}
}
