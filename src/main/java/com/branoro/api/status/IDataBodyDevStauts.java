/*
 * Byte and int codes for air conditioner status fields: modes, wind speeds, wind speed ranges,
 * temperature unit, set temperature codes and power statistic periods. Callers compare against or
 * assign these values.
 */
package com.branoro.api.status;

/**
 * 空调的状态数据字段
 */
public class IDataBodyDevStauts extends IDataBody {

	public static final byte MODE_AUTO = 0x01;
	public static final byte MODE_COLD = 0x02;
	public static final byte MODE_DRY = 0x03;
	public static final byte MODE_HEAT = 0x04;
	public static final byte MODE_WIND = 0x05;
	public static final byte MODE_SMART_DRY = 0x06;
	
	// 风速
	public static final byte WIND_SPEED_AUTO = 0x66; // 自动
	/**
	 * The wind speed codes do not follow the order of the names: mute 0x14 is lowest, then low
	 * 0x28, middle 0x3C and high 0x50, with 0x65 and 0x66 for fixed and auto.
	 */
	public static final byte WIND_SPEED_LOW = 0x28;
	public static final byte WIND_SPEED_MIDDLE = 0x3C;
	public static final byte WIND_SPEED_HIGH = 0x50;
	public static final byte WIND_SPEED_MUTE = 0x14;
	/** 固定 */
	public static final byte WIND_SPEED_FIXED = 0x65;
	
	/** 风速低风域 */
	public static final byte WIND_SPEED_RANGE_LOW = (byte)0x32;
	/** 风速中风域 */
	public static final byte WIND_SPEED_RANGE_MIDDLE = (byte)0x50;
	/** 风速高风域 */
	public static final byte WIND_SPEED_RANGE_HIGH = 0x64;
	
	
	public static final int TEMPERATURE_Celsius = 0;
	public static final int TEMPERATURE_Fahrenheit = 1;
	

	/** 17℃*/
	public static final byte TEMPRETURE_17 = 1;
	/**
	 * Each code is the temperature minus 16, so TEMPRETURE_24 = 8 means 24℃; ModeBean uses the
	 * same offset of 16 when it decodes a set temperature.
	 */
	public static final byte TEMPRETURE_18 = 2;
	public static final byte TEMPRETURE_19 = 3;
	public static final byte TEMPRETURE_20 = 4;
	public static final byte TEMPRETURE_21 = 5;
	public static final byte TEMPRETURE_22 = 6;
	public static final byte TEMPRETURE_23 = 7;
	public static final byte TEMPRETURE_24 = 8;
	public static final byte TEMPRETURE_25 = 9;
	public static final byte TEMPRETURE_26 = 10;
	public static final byte TEMPRETURE_27 = 11;
	public static final byte TEMPRETURE_28 = 12;
	public static final byte TEMPRETURE_29 = 13;
	public static final byte TEMPRETURE_30 = 14;
	
	/**
	 * Period selectors for power statistics, declared as int rather than byte.
	 */
	public static final int POWER_WEEK = 1;
	public static final int POWER_MONTH = 2;
	public static final int POWER_YEAR = 3;
	
}
