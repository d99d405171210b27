/*
 * Shared byte flags for status fields; the octal literals 00 and 01 make OFF, POWER_OFF and FALSE
 * all 0, and ON, POWER_ON and TRUE all 1.
 */
package com.branoro.api.status;

public class IDataBody {

	public static final byte OFF = 00;

	public static final byte ON = 01;
	/** 电源开启/打开*/
	public static final byte POWER_ON = 01;
	/** 电源关闭*/
	public static final byte POWER_OFF = 00;
	public static final byte TRUE = 01;
	public static final byte FALSE = 00;
	/** 有*/
	public static final byte HAS = 99;
	/** 没有*/
	public static final byte NO = 100;

	
}
