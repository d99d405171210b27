/*
 * Carries one family entry of a user's account as ten string fields with plain getters and
 * setters, and extends BaseMessage; toString gives a one-line dump for logs. No field is parsed or
 * checked, so flags, coordinates and dates stay in whatever text form they were set.
 */
package com.example.mideaoem.model;

import com.branoro.bean.BaseMessage;

/**
 * 用户家庭返回实体
 */

public class FamilyInfo extends BaseMessage {
	/**
	 * 主键Id
	 */
	private String id;
	/**
	 * 用户账户
	 */
	private String number;
	/**
	 * 账户角色code
	 */
	private String roleId;
	/**
	 * 是否是默认家庭
	 */
	private String isDefault;
	/**
	 * 家庭名称
	 */
	private String name;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 描述
	 */
	private String des;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 坐落的经纬度
	 */
	private String coordinate;
	/**
	 * 创建日期
	 */
	private String createTime;
	public String getAddress() {
		return address;
	}
	/**
	 * The location is one unparsed string; splitting it into latitude and longitude is left to the
	 * caller.
	 */
	public String getCoordinate() {
		return coordinate;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDes() {
		return des;
	}
	public String getId() {
		return id;
	}
	/**
	 * The default-family flag is kept as text, not a boolean, so callers must compare the string
	 * value themselves.
	 */
	public String getIsDefault() {
		return isDefault;
	}
	public String getName() {
		return name;
	}
	public String getNickname() {
		return nickname;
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
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	
	@Override
	public String toString() {
		// Builds FamilyInfo [id=..., number=..., ..., createTime=...] in field-declaration order;
		// an unset field appears as the word null because StringBuilder.append writes null that
		// way.
		StringBuilder builder = new StringBuilder();
		builder.append("FamilyInfo [");
		builder.append("id=");
		builder.append(id);
		builder.append(", ");
		builder.append("number=");
		builder.append(number);
		builder.append(", ");
		builder.append("roleId=");
		builder.append(roleId);
		builder.append(", ");
		builder.append("isDefault=");
		builder.append(isDefault);
		builder.append(", ");
		builder.append("name=");
		builder.append(name);
		builder.append(", ");
		builder.append("nickname=");
		builder.append(nickname);
		builder.append(", ");
		builder.append("des=");
		builder.append(des);
		builder.append(", ");
		builder.append("address=");
		builder.append(address);
		builder.append(", ");
		builder.append("coordinate=");
		builder.append(coordinate);
		builder.append(", ");
		builder.append("createTime=");
		builder.append(createTime);
		builder.append("]");
		return builder.toString();
	}
	
}
