/*
 * Decodes a dehumidifier status frame into a new DeHumidification. toObject widens each signed
 * byte to 0..255 and hands the ints to fcCon to parse. It then copies fcCon's fields onto the
 * device and turns flag codes into booleans. toBytes returns null and setDataBodyStatus does
 * nothing.
 */
package com.example.mideaoem.data.dehumidificator;

import com.example.mideaoem.data.BaseDevice;
import com.example.mideaoem.data.FactoryDataBody;
import com.example.mideaoem.data.fcCon;

public class DataBodyDeHumiResponse extends FactoryDataBody
{
	
	public short commandCode;

	@Override
	public byte[] toBytes()
	{
		return null;
	}
	@Override
	public Object toObject(byte[] buf)
	{
		DeHumidification dehumi = new DeHumidification();
		fcCon fcCon = new fcCon();
		int[] outbuf = new int[buf.length];
		int[] inbuf = new int[1];
		
		// Java bytes are signed, so 0xF0 reads as -16; adding 256 gives 240.
		for (int i = 0; i < buf.length; i++) {
			outbuf[i] = buf[i];
			if(outbuf[i] < 0){
				outbuf[i] += 256;
			}
		}
		fcCon.stdAirConEx_byte2pro(outbuf, outbuf.length, 1, inbuf, 1);
		fcCon.ionSet = fcCon.ionSetSwitch;
		// Only code 1 counts as on; any other value gives false.
		if(fcCon.ionSetSwitch == 1){
			dehumi.ionSetSwitch = true;
		}
		else{
			dehumi.ionSetSwitch = false;
		}
		
		dehumi.powerMode = fcCon.runStatus;
		dehumi.setMode = fcCon.mode_F1_return;
		dehumi.humidity = fcCon.humidity_cur;
		dehumi.humidity_dot = fcCon.humidity_cur_dot;
		
		dehumi.filterShow =(fcCon.filterShow == 0) ? false : true;
		// The decimal part of the set humidity is copied only in mode 1. In other modes
		// humidity_dot_set keeps its default of 0.
		if(dehumi.setMode==1){
			dehumi.humidity_set=fcCon.humidity;
			dehumi.humidity_dot_set=fcCon.humidity_set_dot;
		}
		else{
			dehumi.humidity_set=fcCon.humidity;
		}
		
		dehumi.windSpeed = fcCon.windSpeed;
		dehumi.upanddownSwing=fcCon.upanddownSwing;
		dehumi.timingCloseHour=(byte)fcCon.timingOffHour;
		dehumi.timingCloseMinute=(byte)fcCon.timingOffMinute;
		dehumi.timingCloseMark=(byte)fcCon.timingOffSwitch;
		dehumi.timingOpenHour=(byte)fcCon.timingOnHour;
		dehumi.timingOpenMinute=(byte)fcCon.timingOnMinute;
		dehumi.timingOpenMark=(byte)fcCon.timingOnSwitch;
		// The tank flag is true only for code 100, while filterShow is true for any non-zero code.
		dehumi.tankShow = (fcCon.tankShow == 100) ? true : false;
		// Code 7 means the display is off and every other code means on, matching the 0 or 7 that
		// the request sends.
		dehumi.isDisplay =(fcCon.displayClass == 7) ? false : true;
		
		return dehumi;
	}

	@Override
	public void setDataBodyStatus(BaseDevice dehumi)
	{

	}
}
