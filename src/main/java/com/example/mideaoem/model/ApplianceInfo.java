/*
 * Describes one appliance: id, serial number, type, name, description, and online and active
 * flags. These are held in fields with capitalised names behind getters and setters.
 */
package com.example.mideaoem.model;

import com.example.mideaoem.bean.BaseMessage;

public class ApplianceInfo extends BaseMessage {

	private String ApplianceId;
	private String ApplianceSN;
	/**
	 * Both boolean flags default to false until set, so an unfilled object reads as offline and
	 * inactive.
	 */
	private boolean OnlineStatus;
	private String ApplianceType;
	private String Name;
	private String Des;
	private boolean ActiveStatus;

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

	/**
	 * Setters can assign without this. because each lowercase parameter differs in case from its
	 * capitalised field. Renaming a parameter to match the field would turn the assignment into a
	 * self-assignment.
	 */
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

	@Override
	public String toString() {
		return "ApplianceInfo [ApplianceId=" + ApplianceId + ", ApplianceSN="
				+ ApplianceSN + ", OnlineStatus=" + OnlineStatus
				+ ", ApplianceType=" + ApplianceType + ", Name=" + Name
				+ ", Des=" + Des + ", ActiveStatus=" + ActiveStatus + "]";
	}

}
