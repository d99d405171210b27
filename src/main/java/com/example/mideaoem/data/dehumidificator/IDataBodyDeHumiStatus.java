/*
 * Defines int constants for the dehumidifier panel modes: set value 1, continuous 2 and smart 3.
 * It also defines two fan speed codes, low 0x28 and high 0x50.
 */
package com.example.mideaoem.data.dehumidificator;

import com.example.mideaoem.data.status.IDataBody;

public class IDataBodyDeHumiStatus extends IDataBody
{

	/************** 面板显示模式 ****************/
	/** 按设定值 */
	public static final int MODE_A1_SET = 0x01;
	/** 连续 */
	public static final int MODE_A1_CONT = 0x02;
	/** 智能 */
	public static final int MODE_A1_SMART = 0x03;

	/**
	 * 风速低档
	 */
	public static final int WIND_SPEED_LOW = 0x28;

	/**
	 * 风速高档
	 */
	public static final int WIND_SPEED_HIGH = 0x50;
}
