/*
 * Holds a response with an error code, a message and a list of result rows, each row giving a
 * parameter name, its real, minimum and maximum values and a status, all as strings.
 */
package com.branoro.json;

import java.io.Serializable;
import java.util.List;

public class CheckDetails implements Serializable 
{

	private static final long serialVersionUID = 1L;

	public int errCode;
	public String errMsg;
	
	/**
	 * The list's toString calls each row's toString, so printing the bean prints every row.
	 */
	public List<DetailsInner> result;

	public class DetailsInner 
	{
		public String maxValue;
		public String minValue;
		public String parameterName;
		public String realValue;
		public String status;
		
		@Override
		public String toString() 
		{
			return "DetailsInner [maxValue=" + maxValue + ", minValue="
					+ minValue + ", parameterName=" + parameterName
					+ ", realValue=" + realValue + ", status=" + status + "]";
		}
	}

	@Override
	public String toString() 
	{
		return "CheckDetails [errCode=" + errCode + ", errMsg=" + errMsg
				+ ", result=" + result + "]";
	}
	
	
}
