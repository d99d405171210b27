/*
 * Byte flags for status bodies: true, power-on and on are 1, their opposites 0.
 */
package com.example.mideaoem.data.status;

public class IDataBody {
	
	public static final byte TRUE = 1;
	public static final byte FALSE = 0;
	//开关机
	public static final byte POWER_ON = 1;
	public static final byte POWER_OFF = 0;
	
	//开关机
	public static final byte ON = 1;
	public static final byte OFF = 0;
}
