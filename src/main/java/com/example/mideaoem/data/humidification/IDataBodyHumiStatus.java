/*
 * Defines byte codes for humidifier fan speeds: mute 0x14, low 0x28, middle 0x3c, high 0x50 and
 * auto 0x66. It also defines four int humidity levels.
 */
package com.example.mideaoem.data.humidification;

import com.example.mideaoem.data.status.IDataBody;

public class IDataBodyHumiStatus extends IDataBody
{

	/**
	 * 风速静音
	 */
	public final static byte WIND_SPEED_MUTE = 0x14;
	/**
	 * 风速低档
	 */
	public final static byte WIND_SPEED_LOW = 0x28;
	/**
	 * 风速中档
	 */
	public final static byte WIND_SPEED_MIDDLE = 0x3c;
	/**
	 * 风速高档
	 */
	public final static byte WIND_SPEED_HIGH = 0x50;
	/**
	 * 自动
	 */
	public final static byte WIND_SPEED_AUTO = 0x66;

	/**
	 * In decimal the levels are 40, 50, 60 and 100; unlike the fan codes they are not final.
	 */
	public static int HumiLevel1 = 0x28;
	public static int HumiLevel2 = 0x32;
	public static int HumiLevel3 = 0x3c;
	public static int HumiLevel4 = 0x64;
}
