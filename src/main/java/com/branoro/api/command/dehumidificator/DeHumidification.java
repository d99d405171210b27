/*
 * Holds a dehumidifier's state: power, mode, wind speed, current and set humidity, timers, swing
 * and several indicator flags. DataBodyDeHumiResponse fills it from a device frame, and
 * DataBodyDeHumiRequest reads it to build a control frame. Both constructors preset ionSetSwitch
 * true, timingCloseMinute 3 and timingCloseHour 0x7C. powerMode starts at 1, and toBytes and
 * getDeviceBean return null.
 */
package com.branoro.api.command.dehumidificator;

import com.branoro.bean.base.DeviceBean;

public class DeHumidification extends DeviceBean{
	//电源开关
	public int powerMode = 1;
	//设置模式
	public int setMode;
	//风速
	public int windSpeed;
	//当前湿度
	public int humidity;
	//当前湿度（小数点）
	public int humidity_dot;
	//设定湿度
	public int humidity_set;
	//设定湿度小数
	public int humidity_dot_set;

	/*
	 * 设定定时关机时间
	 */
	protected byte timingCloseHour;
	/**
	 * The timer and swing fields are protected, so only code in this package, such as the response
	 * decoder, can set them.
	 */
	protected byte timingCloseMinute;
	protected int  timingCloseMark;
	
	/*
	 * 设定定时开机时间
	 */
	protected byte timingOpenHour;
	protected byte timingOpenMinute;
	protected int timingOpenMark;
	
	protected int upanddownSwing;
	
	protected int mobileTiming;
	
	private int timingMode;
	
	//负离子开启开关
	protected boolean ionSetSwitch;
	//数码管显示
	protected boolean isDisplay;
	//过滤网
	public boolean filterShow ;
	//水箱
	public boolean tankShow =false;
	//除霜
	private int sharpTurning;
	//故障检测
	private int faultMark;
	//模式恢复
	private int modeRecovery; 
	//自检
	private int quackCheckStatus;
	
	/**
	 * A new object starts with power 1, the ion switch on and the preset close timer; everything
	 * else is 0 or false.
	 */
	public DeHumidification() {
		ionSetSwitch = true;
		timingCloseMinute = 3;
		timingCloseHour = 0x7C;
	}
	
	/**
	 * Copies power, mode, filter, tank, ion switch, humidity, display and wind speed. The timer,
	 * swing and other private fields keep the constructor presets or zeros. The ion preset is
	 * overwritten by the source's value, and a null source throws NullPointerException.
	 */
	public DeHumidification(DeHumidification baseDeviceStatus){
		this.ionSetSwitch = true;
		this.timingCloseMinute = 3;
		this.timingCloseHour = 0x7C;
		this.powerMode = baseDeviceStatus.powerMode;
		this.setMode = baseDeviceStatus.setMode;
		this.filterShow = baseDeviceStatus.filterShow;
		this.tankShow = baseDeviceStatus.tankShow;
		this.ionSetSwitch = baseDeviceStatus.ionSetSwitch;
		this.humidity = baseDeviceStatus.humidity;
		this.humidity_dot = baseDeviceStatus.humidity_dot;
		this.humidity_dot_set = baseDeviceStatus.humidity_dot_set;
		this.humidity_set = baseDeviceStatus.humidity_set;
		this.isDisplay = baseDeviceStatus.isDisplay;
		this.windSpeed = baseDeviceStatus.windSpeed;
		
		
	}

	@Override
	public DeviceBean getDeviceBean(byte[] data) {
		return null;
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	/**
	 * Shows only power, mode, filter, tank, current humidity and its decimal, wind speed and set
	 * humidity.
	 */
	@Override
	public String toString() {
		return "DeHumidification [开关=" + powerMode + ", 模式=" + setMode
				+ ", 过滤网=" + filterShow + ", 水箱=" + tankShow
				+ ", 当前湿度=" + humidity + ", 当前湿度（小数）=" + humidity_dot
				+ ", 风速=" + windSpeed + ", 设置湿度=" + humidity_set + "]";
	}
}
