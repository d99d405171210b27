/*
 * Holds a list of service items, each a code paired with its description, both returned exactly as
 * stored. getList returns the stored list itself.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class ServiceItemGetResult implements Serializable {

	public class Container implements Serializable {
		private String serviceItemCode;
		private String serviceItemDesc;

		public String getServiceItemCode() {
			return serviceItemCode;
		}

		public String getServiceItemDesc() {
			return serviceItemDesc;
		}
	}

	private List<Container> list;

	public List<Container> getList() {
		return list;
	}
}
