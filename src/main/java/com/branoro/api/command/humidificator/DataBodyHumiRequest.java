/*
 * Builds the frame that sets a humidifier's state. setDataBodyStatus copies power, wind speed,
 * target humidity, mode and display flag from a Humidification into the public fields. toBytes
 * then loads them into a fcCon and encodes them. It saves a copy of the encoded body for
 * getTestData and returns the body wrapped by addHead under fcCon.HUMI.
 */
package com.branoro.api.command.humidificator;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.fcCon;
import com.branoro.bean.base.DeviceBean;

public class DataBodyHumiRequest extends FactoryDataBody {

	public byte powerMode ; // 风机开/关
	public int windSpeed;// 风口风速
	public int humidity_set;// 设定湿度
	public int humidity_dot_set;// 设定湿度小数位

	public int humidity;// 当前湿度
	public int humidity_dot;// 当前湿度小数位

	public boolean isDisplay;// 是否显示
	private byte[] testData;// 测试
	public byte timingOpenHour;
	public byte timingOpenMinute;
	public byte timingCloseHour;
	public byte timingCloseMinute;
	public int timingFuncOn;
	public byte setMode;
	public byte controlType = (byte) 0x40;// 控制类型
	public byte timingOpenMark;
	public byte timingCloseMark;

	/**
	 * Returns the body saved by the last toBytes call, or an empty array before any call, so
	 * callers never receive null.
	 */
	public byte[] getTestData() {
		if (testData != null) {
			return testData;
		} else {
			return new byte[0];
		}
	}

	@Override
	public byte[] toBytes() {
		fcCon pFcCon = new fcCon();// 协议实例化buf
		int buf[] = new int[128];
		int len[] = new int[10];
		int pNum = 0;
		pFcCon.btnSound = 1;
		pFcCon.controlSource = 1;
		pFcCon.optCommand = 3;
		mOrder++;
		pFcCon.order = mOrder;
		
		pFcCon.runStatus = powerMode;
		pFcCon.windSpeed = windSpeed;
		pFcCon.humidity = humidity_set;
		pFcCon.humidity_set_dot = humidity_dot_set;// 湿度小数位
		pFcCon.mode_FD_return = setMode;

		// Display on maps to class 0 and off to 0x07, the same two codes DataBodyHumiResponse
		// reads back.
		pFcCon.displayClass = isDisplay ? 0 : 0x07;// 屏显
		
		pNum = pFcCon.stdAirConEx_pro2byte(0xa1, 0x04, buf, buf.length, len, len.length);
		
		byte[] testData1 = FactoryDataBody.toBytes(buf, pNum);
		// Cloned before addHead, so the saved copy stays the headerless body even if testData1
		// changes later.
		testData = testData1.clone();
		byte[] testData2 = addHead(testData1, fcCon.HUMI);
		printHexString(testData2);
		return testData2;

	}

	@Override
	public Object toObject(byte[] buffer) {
		return null;
	}

	@Override
	public void setDataBodyStatus(DeviceBean deviceBean) {
		// Beans of any other type are ignored, and the fields keep their previous values.
		if (deviceBean instanceof Humidification) {
			Humidification humi = (Humidification) deviceBean;
			powerMode = humi.powerMode;// 开关
			windSpeed = humi.windSpeed;// 风速
			humidity_set = humi.humidity_set;// 设定湿度
			humidity_dot_set = humi.humidity_dot_set;// 设定湿度小数位
			setMode = humi.setMode;
			isDisplay = humi.isDisplay;
		}

	}

}
