/*
 * Lists family roles. The text getters turn null into an empty string, while getId parses id and
 * throws NumberFormatException when it is null or not a decimal long.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class HomeRoleGetResult implements Serializable {

	public class Container {
		private String id;
		private String name;
		private String tag;
		private String des;

		public String getDes() {
			return des == null ? "" : des;
		}

		public Long getId() {
			return Long.valueOf(id);
		}

		public String getName() {
			return name == null ? "" : name;
		}

		public String getTag() {
			return tag == null ? "" : tag;
		}
	}

	private List<Container> list;

	public List<Container> getList() {
		return list;
	}
}
