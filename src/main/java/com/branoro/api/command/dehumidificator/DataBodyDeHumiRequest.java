/*
 * Carries dehumidifier settings and turns them into a control frame. setDataBodyStatus copies the
 * settings from a DeHumidification, and it must run before toBytes, or the frame carries zeros.
 * toBytes maps the fields onto an fcCon, encodes them with 0xFD and 0x04 and keeps a copy of the
 * unframed body in testData. It then adds the DEHUMI head and logs the hex of the result.
 */
package com.branoro.api.command.dehumidificator;

import android.util.Log;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.fcCon;
import com.branoro.bean.base.DeviceBean;

/**
 * 除湿机--请求体
 * 
 *
 */
public class DataBodyDeHumiRequest extends FactoryDataBody {

	public byte timingMode;

	public byte powerMode;
	
	/*
	 * 设置模式
	 */
	public byte setMode;
	public int  windSpeed;

	/*
	 * 湿度值
	 */
	public int humidity;
	/*
	 * 湿度值（小数）
	 */
	public int humidity_dot;
	
	public int upanddownSwing;
	
	public int humidity_set;
	
	public int humidity_dot_set;
	/*
	 * 定时关机时间
	 */
	public int timingCloseHour;
	public int timingCloseMinute;
	public int timingCloseMark;

	/*
	 * 定时开机时间
	 */
	public int timingOpenHour;
	public int timingOpenMinute;
	public int timingOpenMark;

	public int ionSetSwitch;

	public boolean isDisplay;
	public static byte sendingFrames = 1;//发送帧数，只发送一帧数据

	/**
	 * Returns an empty array until toBytes has run once, after that the body of the most recent
	 * frame.
	 */
	public byte[] getTestData() {
		if (testData != null) {
			return testData;
		}
		return new byte[0];

	}

	private byte[] testData;

	@Override
	public byte[] toBytes() {
		fcCon fc = new fcCon();
		int inBuffer[] = new int[128];// 主动发送状态数据
		int packedData[] = new int[10];
		// 拆分数据流
		fc.btnSound = 0x01;

		fc.controlSource = 0x01;
		// 命令码
		fc.optCommand = 0x03;
		// 流水号
		mOrder += 1;
		fc.order = mOrder;

		// 电源
		fc.runStatus = powerMode;

		// 风速
		fc.windSpeed = windSpeed;
		fc.humidity = humidity_set;
		fc.humidity_set_dot = humidity_dot_set;
		fc.mode_F1_return = setMode;

		// The ion setting is taken from the static fcCon.ionSet, which DataBodyDeHumiResponse sets
		// on each decode, not from the ionSetSwitch field.
		fc.ionSetSwitch = fcCon.ionSet;

		// A shown display maps to 0x00 and a hidden one to 0x07, the same code the response
		// decoder reads back as isDisplay false.
		fc.displayClass = isDisplay ? 0x00 : 0x07;
		// 设置关机时间
		fc.timingOffHour = timingCloseHour;
		fc.timingOffMinute = timingCloseMinute;
		fc.timingOffSwitch = timingCloseMark;
		// 设置开机时间
		fc.timingOnHour = timingOpenHour;
		fc.timingOnMinute = timingOpenMinute;
		fc.timingOnSwitch = timingOpenMark;
		// Timing is always sent as valid, whatever the open and close marks hold.
		fc.timingIsValid = 0x01;
		fc.timingType = timingMode;
		fc.controlSource = 0x01;
		fc.upanddownSwing = upanddownSwing;
		// The same mode byte fills both mode slots of the encoder.
		fc.mode_FD_return = setMode;
		byte[] imports = toBytes(inBuffer, fc.stdAirConEx_pro2byte(0xFD, 0x04, inBuffer, inBuffer.length,
				packedData, packedData.length));

		// The clone is taken before addHead, so testData holds the body without the head.
		testData = imports.clone();
		byte[] mreBytes = addHead(imports, fcCon.DEHUMI);
		Log.d("dehumidificator", "send --> " + printHexString(mreBytes));
		return mreBytes;
	}

	@Override
	public Object toObject(byte[] data) {
		return null;
	}

	/**
	 * Ignores any bean that is not a DeHumidification. Timer fields are not copied, so they keep
	 * their previous values. The int values are cast to byte, which keeps only the low 8 bits;
	 * e.g. a wind speed of 0x50 stays 80, but 200 becomes -56.
	 */
	@Override
	public void setDataBodyStatus(DeviceBean devicebean) {
		if (devicebean instanceof DeHumidification) {
			DeHumidification deHumidification = (DeHumidification) devicebean;
			// 设置电源状态
			this.powerMode = (byte) deHumidification.powerMode;
			// 设置工作模式
			this.setMode = (byte) deHumidification.setMode;
			// 风速
			this.windSpeed = (byte) deHumidification.windSpeed;
			// 设定湿度（小数位）
			this.humidity_dot_set = (byte) deHumidification.humidity_dot_set;
			// 设定湿度
			this.humidity_set = (byte) deHumidification.humidity_set;
			// 是否关闭数码管
			this.isDisplay = deHumidification.isDisplay;
			// 上下摆风
			this.upanddownSwing = deHumidification.upanddownSwing;
		}
	}

}
