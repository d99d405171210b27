/*
 * Holds the byte codes for the five humidifier wind-speed settings and four humidity level values;
 * the level fields are static but not final, so any code can change them.
 */
package com.branoro.api.command.humidificator;

import com.branoro.api.status.IDataBody;

public class IDataBodyHumiStatus extends IDataBody {

	public static final byte WIND_SPEED_AUTO = (byte) 102;
	public static final byte WIND_SPEED_HIGH = (byte) 80;
	public static final byte WIND_SPEED_MIDDLE = (byte) 60;
	public static final byte WIND_SPEED_LOW = (byte) 40;
	public static final byte WIND_SPEED_MUTE = (byte) 20;

	public static int HumiLevel1 = 40;
	public static int HumiLevel2 = 50;
	public static int HumiLevel3 = 60;
	public static int HumiLevel4 = 100;

}
