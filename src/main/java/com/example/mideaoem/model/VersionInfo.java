/*
 * Holds the version-check reply, a new version code and an upgrade type, both as unparsed strings;
 * toString prints them as VersionInfo [versionCode=..., appType=...] with null for unset fields.
 */
package com.example.mideaoem.model;

import com.example.mideaoem.bean.BaseMessage;

/**
 * 版本管理接口返回实体
 */
public class VersionInfo extends BaseMessage {
	/**
	 * 新版本code
	 */
	private String versionCode;
	/**
	 * APP升级类型
	 */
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
		StringBuilder builder = new StringBuilder();
		builder.append("VersionInfo [");
		builder.append("versionCode=");
		builder.append(versionCode);
		builder.append(", ");
		builder.append("appType=");
		builder.append(appType);
		builder.append("]");
		return builder.toString();
	}

}
