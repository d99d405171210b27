/*
 * Wraps a server reply: an error code string where OKCODE "0" marks success and any other value an
 * error, a message text, and an untyped payload whose class depends on the request; toString
 * prints all three.
 */
package com.example.mideaoem.model;

/**
 * 服务器返回实体
 */
public class MessageInfo {

	/** errCode为0时表示请求成功，非0表示相应错误 **/
	public static final String OKCODE = "0";
	/**
	 * 错误或者正确的相应code
	 * <p>
	 * 0表示请求成功
	 */
	private String errCode;
	/** 信息描述 */
	private String msg;

	/** 实际数据实体，由具体的接口确定 */
	private Object beanInfo;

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
		return "MessageInfo [errCode=" + errCode + ", msg=" + msg + ", [beanInfo] = " + beanInfo + "]";
	}

}
