/*
 * Describes one appliance: identifier, serial number, type, name, description and two boolean
 * flags for activation and online state, each kept exactly as set.
 */
package com.branoro.api.model;

/**
 * Unlike most models in this package it does not extend BaseMessage, so it carries no code or
 * message of its own.
 */
public class ApplianceInfo {
	/**
	 * Fields start with capital letters, so setters assign them without this because the lowercase
	 * parameter names do not shadow them.
	 */
	private boolean ActiveStatus;
	private String ApplianceId;
	private String ApplianceSN;
	private String ApplianceType;
	private String Des;
	private String Name;
	private boolean OnlineStatus;
	public String getApplianceId() {
		return ApplianceId;
	}
	public String getApplianceSN() {
		return ApplianceSN;
	}
	public String getApplianceType() {
		return ApplianceType;
	}
	public String getDes() {
		return Des;
	}
	public String getName() {
		return Name;
	}
	public boolean isActiveStatus() {
		return ActiveStatus;
	}
	public boolean isOnlineStatus() {
		return OnlineStatus;
	}
	public void setActiveStatus(boolean activeStatus) {
		ActiveStatus = activeStatus;
	}
	public void setApplianceId(String applianceId) {
		ApplianceId = applianceId;
	}
	public void setApplianceSN(String applianceSN) {
		ApplianceSN = applianceSN;
	}
	public void setApplianceType(String applianceType) {
		ApplianceType = applianceType;
	}
	public void setDes(String des) {
		Des = des;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setOnlineStatus(boolean onlineStatus) {
		OnlineStatus = onlineStatus;
	}
	/**
	 * Prints OnlineStatus third and ActiveStatus last rather than in declaration order.
	 */
	@Override
	public String toString() {
		return "ApplianceInfo [ApplianceId=" + ApplianceId + ", ApplianceSN="
				+ ApplianceSN + ", OnlineStatus=" + OnlineStatus
				+ ", ApplianceType=" + ApplianceType + ", Name=" + Name
				+ ", Des=" + Des + ", ActiveStatus=" + ActiveStatus + "]";
	}
}
