/*
 * Holds one AirBean in a static field, shared across the whole process.
 */
package com.branoro.api;

import com.branoro.bean.AirBean;

public class GlobParams {
	
	public static AirBean airbean;
}
