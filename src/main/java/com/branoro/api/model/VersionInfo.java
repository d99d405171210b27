/*
 * Pairs a version code string with an application type string, both returned unchanged; it does
 * not extend BaseMessage.
 */
package com.branoro.api.model;

public class VersionInfo {
	private String versionCode;
	private String appType;

	public String getAppType() {
		return appType;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public String toString() {
		return "VersionInfo [versionCode=" + versionCode + ", appType="
				+ appType + "]";
	}
}
