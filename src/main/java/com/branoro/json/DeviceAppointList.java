/*
 * Holds a response whose result is a list of the appointment records declared inside
 * DeviceAppointBean, reusing that inner type.
 */
package com.branoro.json;

import java.io.Serializable;
import java.util.List;

public class DeviceAppointList implements Serializable 
{
	private static final long serialVersionUID = 1L;

	public int errCode;
	public String errMsg;
	
	public List<DeviceAppointBean.DeviceAppoint> result;

	@Override
	public String toString() 
	{
		return "DeviceAppointList [errCode=" + errCode + ", errMsg=" + errMsg
				+ ", result=" + result + "]";
	}
	
	
}
