/*
 * Holds a response with an integer error code, an error message and one nested result whose seven
 * fields are all strings; neither level has behaviour beyond toString.
 */
package com.branoro.json;

import java.io.Serializable;

public class CheckBean implements Serializable 
{

	private static final long serialVersionUID = 1L;
	
	public int errCode;
	public String errMsg;
	
	public CheckInner result;
	
	/**
	 * A non-static inner class, so each CheckInner instance is bound to an enclosing CheckBean
	 * instance.
	 */
	public class CheckInner 
	{
		public String checkNum;
		public String generalFailure;
		public String minorFault;
		public String normNum;
		public String proposeAction;
		public String proposeDes;
		public String seriousFault;
		
		@Override
		public String toString() 
		{
			return "CheckInner [checkNum=" + checkNum + ", generalFailure="
					+ generalFailure + ", minorFault=" + minorFault
					+ ", normNum=" + normNum + ", proposeAction="
					+ proposeAction + ", proposeDes=" + proposeDes
					+ ", seriousFault=" + seriousFault + "]";
		}
		
		
	}

	@Override
	public String toString() 
	{
		return "CheckBean [errCode=" + errCode + ", errMsg=" + errMsg
				+ ", result=" + result + "]";
	}
	
	

}
