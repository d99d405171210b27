/*
 * Holds an electricity response: an error code, a message and a result with float totals, an int
 * type, a date string and a list of maps from string keys to integer values.
 */
package com.branoro.json;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ElecBean implements Serializable 
{
	private static final long serialVersionUID = 6687713770073409873L;

	public int errCode;
	public String errMsg;
	
	public ElecInner result;
	
	public class ElecInner
	{
		public float totalValue;
		public float totalHour;
		public int type;
		public String date;
		public List<Map<String, Integer>> elecDetails;
		
		@Override
		public String toString() 
		{
			// type and date are not printed, only the two totals and the detail list.
			return "ElecInner [totalValue=" + totalValue + ", totalHour="
					+ totalHour + ", elecDetails=" + elecDetails + "]";
		}
	}

	@Override
	public String toString() 
	{
		return "ElecBean [errCode=" + errCode + ", errMsg=" + errMsg
				+ ", result=" + result + "]";
	}
	
	

}
