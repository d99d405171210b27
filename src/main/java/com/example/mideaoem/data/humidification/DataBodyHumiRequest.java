/*
 * Builds the humidifier control frame. setDataBodyStatus copies power, fan, set humidity, mode and
 * display out of a Humidification. toBytes writes these onto a fresh fcCon, encodes them with 0xa1
 * and 4, keeps a copy without the header for getTestData and adds the humidifier header.
 */
package com.example.mideaoem.data.humidification;

import com.example.mideaoem.data.BaseDevice;
import com.example.mideaoem.data.FactoryDataBody;
import com.example.mideaoem.data.fcCon;

public class DataBodyHumiRequest extends FactoryDataBody
{

	public byte controlType = (byte) 0x40;

	public byte timingCloseMark,    //定时关闭状态
			timingOpenHour,         //定时开启小时
			timingCloseMinute,      //定时关闭分钟
			timingCloseHour,        //定时关闭小时
			timingOpenMinute,       //定时开启分钟
			timingOpenMark,         //定时开启状态
			powerMode,              //开关
			setMode;                //运行模式

	public int windSpeed,           //风速
			humidity_dot_set,
			timingFuncOn,
			humidity_set,
			humidity,
			humidity_dot;
	public boolean isDisplay;	//开启/关闭显示

	/**
	 * Copy of the last frame built by toBytes, without the header; it is null until toBytes first
	 * runs.
	 */
	private byte[] testData;

	/**
	 * Before the first toBytes call this returns an empty array rather than null.
	 */
	public byte[] getTestData()
	{
		if (testData != null) {
			return testData;
		} else {
			return new byte[0];
		}
	}
	@Override
	public void setDataBodyStatus(BaseDevice dehumi)
	{
		// Any other device type leaves the fields unchanged. The timing fields are never filled
		// here, and toBytes does not send them.
		if(dehumi instanceof  Humidification){
			this.powerMode = (byte)((Humidification) dehumi).powerMode;
			this.windSpeed = ((Humidification) dehumi).windSpeed;
			this.humidity_set = ((Humidification) dehumi).humidity_set;
			this.humidity_dot_set = ((Humidification) dehumi).humidity_dot_set;
			this.setMode = (byte)((Humidification) dehumi).setMode;
			this.isDisplay = ((Humidification) dehumi).isDisplay;
		}
	}
	@Override
	public byte[] toBytes()
	{
		fcCon fcCon = new fcCon();
		int[] pInbuf = new int[128];
		int[] pOutbuf = new int[10];

		fcCon.btnSound = 1;
		fcCon.controlSource = 1;
		fcCon.optCommand = 3;
		mOrder += 1;
		fcCon.order = mOrder;
		fcCon.runStatus = powerMode;
		fcCon.windSpeed = windSpeed;
		fcCon.humidity = humidity_set;
		fcCon.humidity_set_dot = humidity_dot_set;
		// The mode goes only to mode_FD_return, which DataBodyHumiResponse reads back as setMode.
		fcCon.mode_FD_return = setMode;
		// true sends 0 and false sends 7, the two codes DataBodyHumiResponse maps back to
		// isDisplay.
		fcCon.displayClass = isDisplay?0:7;

		byte[] buf = toBytes(pInbuf, fcCon.stdAirConEx_pro2byte(0xa1, 4, pInbuf, pInbuf.length, pOutbuf, pOutbuf.length));
		// The clone is taken before addHead, so getTestData holds only the body.
		testData = buf.clone();
		buf = addHead(buf, fcCon.HUMI);
		printHexString(buf);
		return buf;
	}

	@Override
	public Object toObject(byte[] buf)
	{
		return null;
	}

}
