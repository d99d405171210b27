/*
 * Holds a list of plugin update entries whose identifier, name, description, version code, url,
 * purge setting, package size and imposed value are all plain strings. Nothing here parses or
 * compares them, so version ordering and flag meaning are left to callers.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class ThirdPluginUpdateCheckResult implements Serializable {

	/**
	 * Has a setter for every field, so entries can be built or edited by hand as well as read.
	 */
	public class Container {
		private String identifier;
		private String widgetName;
		private String desc;
		private String versionCode;
		private String url;
		private String configPurge;
		private String packageSize;
		private String imposed;

		public String getConfigPurge() {
			return configPurge;
		}

		public String getDesc() {
			return desc;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getImposed() {
			return imposed;
		}

		public String getPackageSize() {
			return packageSize;
		}

		public String getUrl() {
			return url;
		}

		public String getVersionCode() {
			return versionCode;
		}

		public String getWidgetName() {
			return widgetName;
		}

		public void setConfigPurge(String configPurge) {
			this.configPurge = configPurge;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}

		public void setImposed(String imposed) {
			this.imposed = imposed;
		}

		public void setPackageSize(String packageSize) {
			this.packageSize = packageSize;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVersionCode(String versionCode) {
			this.versionCode = versionCode;
		}

		public void setWidgetName(String widgetName) {
			this.widgetName = widgetName;
		}

	}

	private List<ThirdPluginUpdateCheckResult.Container> list;


	/**
	 * Returns the stored list itself, so changes made through it affect this result.
	 */
	public List<ThirdPluginUpdateCheckResult.Container> getList() {
		return list;
	}

}
