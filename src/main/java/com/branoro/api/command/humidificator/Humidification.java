/*
 * Holds one humidifier's state as fields. DataBodyHumiResponse fills them, and
 * DataBodyHumiRequest.setDataBodyStatus reads them. Each humidity value is split into an integer
 * part and a separate decimal field. getDeviceBean and toBytes both return null.
 */
package com.branoro.api.command.humidificator;

import com.branoro.bean.base.DeviceBean;

public class Humidification extends DeviceBean {
	public byte powerMode;// 开关
	public boolean tankShow;// 水箱
	public boolean isDisplay;// 显示屏
	public int windSpeed;// 风速
	public int humidity;// 当前湿度
	public int humidity_dot;// 当前湿度小数位
	public int humidity_set;// 设定湿度
	public int humidity_dot_set;// 设定湿度小数位
	protected byte setMode;// 风机运行模式
	protected byte timingOpenHour;
	protected byte timingOpenMinute;
	protected byte timingCloseHour;
	protected byte timingCloseMinute;
	protected int timingFuncOn;
	protected byte timingOpenMark;
	protected byte timingCloseMark;

	public Humidification() {

	}

	/**
	 * Copies the eight public fields only; setMode and the timing fields keep their defaults in
	 * the copy.
	 */
	public Humidification(Humidification other) {
		this.humidity = other.humidity;
		this.humidity_dot = other.humidity_dot;
		this.humidity_dot_set = other.humidity_dot_set;
		this.humidity_set = other.humidity_set;
		this.windSpeed = other.windSpeed;
		this.isDisplay = other.isDisplay;
		this.powerMode = other.powerMode;
		this.tankShow = other.tankShow;

	}

	@Override
	public DeviceBean getDeviceBean(byte[] buffer) {
		return null;
	}

	@Override
	public byte[] toBytes() {
		return null;
	}
	
	/**
	 * humidity_dot_set and setMode are not included in the text.
	 */
	public String toString() {
		return "Humidificatoion [当前湿度（小数）=" + humidity_dot + ", 当前湿度=" + humidity + ", 设定湿度=" + humidity_set + ", 风速=" + windSpeed + ", 屏显="
				+ isDisplay + ", 开关=" + powerMode + ", 水箱=" + tankShow + "]";
	}

}
