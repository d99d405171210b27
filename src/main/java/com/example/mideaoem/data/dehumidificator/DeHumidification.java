/*
 * Holds one dehumidifier's state. DataBodyDeHumiResponse fills it, and
 * DataBodyDeHumiRequest.setDataBodyStatus reads from it. The copy constructor copies only power,
 * mode, filter, tank, ion, humidity, display and wind fields, so swing, timing and the private
 * fields of the copy keep their defaults.
 */
package com.example.mideaoem.data.dehumidificator;

import com.example.mideaoem.data.BaseDevice;

public class DeHumidification extends BaseDevice
{

	/**
	 * A newly built object starts with powerMode 1.
	 */
	public int powerMode = 1;

	public int setMode;

	public boolean filterShow;


	public boolean tankShow;

	
	public int humidity_dot = 0;

	public int humidity;
	
	public int windSpeed = 0;

	public int humidity_set = 0;

	public int humidity_dot_set = 0;

	protected boolean ionSetSwitch = true;

	private int modeRecovery = 0;
	protected int upanddownSwing;
	private int timingMode = 0;
	private int quackCheckStatus = 0;
	private int faultMark = 0;
	protected boolean isDisplay;
	private int sharpTurning = 0;
	protected int mobileTiming = 0;
	protected byte timingOpenMinute = 0;
	protected byte timingOpenHour = 0;
	protected int timingOpenMark = 0;
	/**
	 * These are the starting close-timer values; DataBodyDeHumiResponse overwrites them from every
	 * decoded frame.
	 */
	protected byte timingCloseMinute = 3;
	protected byte timingCloseHour = 0x7c;
	protected int timingCloseMark = 0;
 public DeHumidification() {

    }
	public DeHumidification(DeHumidification device)
	{
		this.powerMode = device.powerMode;
		this.setMode = device.setMode;
		this.filterShow = device.filterShow;
		this.tankShow = device.tankShow;
		this.ionSetSwitch = device.ionSetSwitch;
		this.humidity = device.humidity;
		this.humidity_dot = device.humidity_dot;
		this.humidity_dot_set =device.humidity_dot_set;
		this.humidity_set = device.humidity_set;
		this.isDisplay = device.isDisplay;
		this.windSpeed = device.windSpeed;
	}
	@Override
	public String toString()
	{
		// ionSetSwitch, humidity_dot_set, display, swing and timing fields are left out of the
		// string.
		return "DeHumidification [开关=" + powerMode + ", 模式=" + setMode
				+ ", 过滤网=" + filterShow + ", 水箱=" + tankShow
				+ ", 当前湿度=" + humidity + ", 当前湿度（小数）=" + humidity_dot
				+ ", 风速=" + windSpeed + ", 设置湿度=" + humidity_set
				+ "]";
	}

}
