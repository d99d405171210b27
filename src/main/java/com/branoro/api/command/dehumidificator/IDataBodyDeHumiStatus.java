/*
 * Defines the dehumidifier mode codes (set, continuous, smart) and the low and high wind-speed
 * codes. The response decoder's check for setMode 0x01 matches MODE_A1_SET.
 */
package com.branoro.api.command.dehumidificator;

import com.branoro.api.status.IDataBody;

/**
 * 除湿机------功能属性类，指具备什么功能，通过该类与其它设备所区别
 * 
 *
 */
public class IDataBodyDeHumiStatus extends IDataBody {
	/********************** 预设值  *****************************/
	
	// 设置模式
	public static final int MODE_A1_SET = 0x01;//设置
	public static final int MODE_A1_CONT = 0x02;//连续
	public static final int MODE_A1_SMART = 0x03;//智能
	
	// 风速
	public static final int WIND_SPEED_LOW = 0x28;
	public static final int WIND_SPEED_HIGH = 0x50;
	
	
}
