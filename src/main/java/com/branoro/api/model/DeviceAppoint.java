/*
 * Represents one scheduled appliance action: which appliance, time and week strings, an on/off
 * switch flag, and flags for status, repeating and started state. init fills the schedule fields
 * in one call, while the appointment id and appliance name are set only through their own setters;
 * GetAppointListResponse hands lists of these objects to its subclass.
 */
package com.branoro.api.model;

import com.branoro.bean.BaseMessage;

public class DeviceAppoint extends BaseMessage {
	private String applianceAppointId;
	private String applianceId;
	private String applianceName;
	private boolean switcher;
	private String time;
	private String week;
	private boolean status;
	private boolean isRepeat;
	private boolean isStart;

	public String getApplianceAppointId() {
		return applianceAppointId;
	}

	public String getApplianceId() {
		return applianceId;
	}

	public String getApplianceName() {
		return applianceName;
	}

	public String getTime() {
		return time;
	}

	public String getWeek() {
		return week;
	}

	/**
	 * Assigns through the setters; applianceAppointId and applianceName keep their previous
	 * values, which are null on a fresh object.
	 */
	public void init(String applianceId, boolean switcher, String time,
			String week, boolean status, boolean isRepeat, boolean isStart) {
		this.setApplianceId(applianceId);
		this.setSwitcher(switcher);
		this.setTime(time);
		this.setWeek(week);
		this.setStatus(status);
		this.setRepeat(isRepeat);
		this.setStart(isStart);
	}

	public boolean isRepeat() {
		return isRepeat;
	}

	public boolean isStart() {
		return isStart;
	}

	public boolean isStatus() {
		return status;
	}

	public boolean isSwitcher() {
		return switcher;
	}

	public void setApplianceAppointId(String applianceAppointId) {
		this.applianceAppointId = applianceAppointId;
	}

	public void setApplianceId(String applianceId) {
		this.applianceId = applianceId;
	}

	public void setApplianceName(String applianceName) {
		this.applianceName = applianceName;
	}

	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setSwitcher(boolean switcher) {
		this.switcher = switcher;
	}

	/**
	 * Stored unchecked; the sample data in GetAppointListResponse uses times like "09:15" and
	 * weeks like "MON,TUE".
	 */
	public void setTime(String time) {
		this.time = time;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	/**
	 * Omits applianceName and isStart, so two appointments that differ only there print the same.
	 */
	@Override
	public String toString() {
		return "DeviceAppoint [applianceAppointId=" + applianceAppointId
				+ ", applianceId=" + applianceId + ", switcher=" + switcher
				+ ", time=" + time + ", week=" + week + ", status=" + status
				+ ", isRepeat=" + isRepeat + "]";
	}
}
