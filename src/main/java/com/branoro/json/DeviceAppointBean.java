/*
 * Holds a response carrying one appointment record: appliance id, int switch, repeat and status
 * values, a time string, a start flag, an appointment id and a list of week strings.
 */
package com.branoro.json;

import java.io.Serializable;
import java.util.List;

public class DeviceAppointBean implements Serializable 
{
	private static final long serialVersionUID = 1L;

	public int errCode;
	public String errMsg;

	public DeviceAppoint result;
	
	public class DeviceAppoint
	{
		public String applianceId;
		public int switcher;
		public String time;
		public int repeat;
		public int status;
		public boolean isStart;
		public int applianceAppointId;
		public List<String> week;
		
		@Override
		public String toString() 
		{
			// applianceAppointId is not included, so two records that differ only in it print the
			// same.
			return "DeviceAppoint [applianceId=" + applianceId + ", switcher="
					+ switcher + ", time=" + time + ", repeat=" + repeat
					+ ", status=" + status + ", isStart=" + isStart + ", week="
					+ week + "]";
		}
		
		
	}

	@Override
	public String toString() 
	{
		return "DeviceAppointBean [errCode=" + errCode + ", errMsg=" + errMsg
				+ ", result=" + result + "]";
	}
	
	
}
