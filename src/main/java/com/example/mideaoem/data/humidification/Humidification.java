/*
 * Holds one humidifier's state. DataBodyHumiResponse fills it, and
 * DataBodyHumiRequest.setDataBodyStatus reads power, fan, set humidity, mode and display from it.
 * The copy constructor leaves setMode, the timing fields and timingFuncOn at their zero defaults.
 */
package com.example.mideaoem.data.humidification;

import com.example.mideaoem.data.BaseDevice;

public class Humidification extends BaseDevice
{

	public byte powerMode;      //开关

	protected byte timingCloseHour, //定时关闭 时
			timingOpenHour,         //定时开启 时
			timingCloseMinute,      //定时关闭 分
			timingOpenMinute,       //定时开启 分
			timingCloseMark,        //定时关闭 开关
			timingOpenMark,         //定时开启 开关
			setMode;                //模式


	public int windSpeed;           //风速

	public int humidity_dot,        //当前湿度（小数）
			humidity_set,
			humidity;
	protected int timingFuncOn;           //定时开关
	public int humidity_dot_set;      //设定湿度（小数）
	public boolean isDisplay;
	public boolean tankShow;

	public Humidification()
	{}

	public Humidification(Humidification device)
	{
		this.humidity = device.humidity;
		this.humidity_dot = device.humidity_dot;
		this.humidity_dot_set = device.humidity_dot_set;
		this.humidity_set = device.humidity_set;
		this.windSpeed = device.windSpeed;
		this.isDisplay = device.isDisplay;
		this.powerMode = device.powerMode;
		this.tankShow = device.tankShow;
	}
	@Override
	public String toString()
	{
		// setMode, humidity_dot_set and the timing fields are not printed.
		return "Humidificatoion [当前湿度（小数）=" + humidity_dot
				+ ", 当前湿度=" + humidity + ", 设定湿度=" + humidity_set
				+ ", 风速=" + windSpeed + ", 屏显=" + isDisplay
				 + ", 开关=" + powerMode +
				", 水箱=" + tankShow + "]";
	}

}
