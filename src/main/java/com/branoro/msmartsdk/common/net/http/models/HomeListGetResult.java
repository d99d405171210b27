/*
 * Converts a list of home records, whose fields are all strings, into DataFamily and
 * DataFamilyUser objects. Both list methods walk the list in order and call the matching Container
 * converter once per record, so each result keeps the input's length and order. The ids and the
 * role are parsed only at conversion time.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataFamilyUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeListGetResult implements Serializable {
	private List<Container> list;

	/**
	 * A NumberFormatException from any record stops the loop and propagates, so no partial list is
	 * returned.
	 */
	public List<DataFamily> getDataFamilyList() {
		List<DataFamily> dataFamilies = new ArrayList<>();
		for (Container container : list) {
			dataFamilies.add(container.getDataFamily());
		}
		return dataFamilies;
	}

	/**
	 * A record with a non-numeric id, createUserId or roleId yields a null entry rather than an
	 * exception, so the list can hold nulls.
	 */
	public List<DataFamilyUser> getDataFamilyUserList() {
		List<DataFamilyUser> dataFamilyUsers = new ArrayList<>();
		for (Container container : list) {
			dataFamilyUsers.add(container.getDataFamilyUser());
		}
		return dataFamilyUsers;
	}

	public List<Container> getList() {
		return list;
	}
	public static class Container {
		private String id;
		private String number;
		private String name;
		private String roleId;
		private String nickname;
		private String des;
		private String address;
		private String coordinate;
		private String createTime;
		private String createUserId;
		private String isDefault;

		public String getAddress() {
			return address;
		}

		public String getCoordinate() {
			return coordinate;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCreateUserId() {
			return createUserId;
		}

		public DataFamily getDataFamily() {
			// Long.valueOf turns "42" into 42L but throws NumberFormatException for null or "4a".
			DataFamily dataFamily = new DataFamily(Long.valueOf(id), number, name, des, address, coordinate, createTime, Long.valueOf(createUserId));
			// These are exact string matches: isDefault "1" marks the default family and roleId
			// "1001" marks a parent, so "0" or "1000" give false.
			dataFamily.setIsDefaultFamily(isDefault.equals("1"));
			dataFamily.setIsParent(roleId.equals("1001"));
			return dataFamily;
		}

		public DataFamilyUser getDataFamilyUser() {
			DataFamilyUser dataFamilyUser = null;
			try {
				// For example, roleId "1001" becomes 1001. The catch covers only number parsing:
				// it prints the trace and returns null.
				dataFamilyUser = new DataFamilyUser(Long.valueOf(id), Long.valueOf(createUserId), Integer.valueOf(roleId), isDefault.equals("1"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return dataFamilyUser;
		}
		public String getDes() {
			return des;
		}

		public String getId() {
			return id;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public String getName() {
			return name == null ? "" : name;
		}

		public String getNickname() {
			return nickname == null ? "" : nickname;
		}

		public String getNumber() {
			return number;
		}

		public String getRoleId() {
			return roleId;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setCoordinate(String coordinate) {
			this.coordinate = coordinate;
		}

		public void setCreateUserId(String createUserId) {
			this.createUserId = createUserId;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}
}
