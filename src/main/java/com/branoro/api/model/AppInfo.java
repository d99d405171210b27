/*
 * Carries application release details as plain strings (version code and name, description, size,
 * update time and download address), and each getter returns exactly what its setter stored.
 */
package com.branoro.api.model;

import com.branoro.bean.BaseMessage;

/**
 * Extends BaseMessage, so an instance can also carry the code and message that the response
 * handlers read and set.
 */
public class AppInfo extends BaseMessage {
	private String versionCode;
	private String versionName;
	private String des;
	private String size;
	private String updateTime;
	private String downloadURL;

	
	
	public String getDes() {
		return des;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public String getSize() {
		return size;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * The label starts with lowercase appInfo, and versionCode is a string here, so this class
	 * never compares versions numerically.
	 */
	@Override
	public String toString() {
		return "appInfo [versionCode=" + versionCode + ", versionName="
				+ versionName + ", des=" + des + ", size=" + size
				+ ", updateTime=" + updateTime + ", downloadURL=" + downloadURL
				+ "]";
	}
}
