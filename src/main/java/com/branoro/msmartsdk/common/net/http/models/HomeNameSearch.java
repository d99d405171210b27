/*
 * Holds the homes matched by a name search under the field homegroup, which getList returns. Each
 * entry keeps its values as raw strings, including the creator's nickname, email and mobile.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class HomeNameSearch implements Serializable {

	public class Container {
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

		public String getDes() {
			return des;
		}

		public Long getId() {
			// Parses id on every call. A null or non-numeric id throws NumberFormatException, so
			// an entry may lack a usable id.
			return Long.valueOf(id);
		}

		public String getName() {
			return name;
		}

		public String getNumber() {
			return number;
		}
	}

	private List<Container> homegroup;

	public List<Container> getList() {
		return homegroup;
	}
}
