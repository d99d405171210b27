/*
 * Wraps a parsed reply: an error code string, a message text and an untyped payload that each
 * handler casts to what it expects, such as a String, a DeviceAppoint list, an Elec or a
 * CurveSleep array.
 */
package com.branoro.api.model;

public class MessageInfo {
	/**
	 * AddDeviceAppointResponse compares errCode to this with equals to detect success.
	 */
	public static final String OKCODE = "0";
	private Object beanInfo;
	private String errCode;
	private String msg;

	public Object getBeanInfo() {
		return beanInfo;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setBeanInfo(Object beanInfo) {
		this.beanInfo = beanInfo;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "MessageInfo [errCode=" + errCode + ", msg=" + msg
				+ ", [beanInfo] = " + beanInfo + "]";
	}
}
