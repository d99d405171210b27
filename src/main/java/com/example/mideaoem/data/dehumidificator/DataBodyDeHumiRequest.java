/*
 * Builds the control frame for a dehumidifier. setDataBodyStatus copies the settable state out of
 * a DeHumidification into these public fields. toBytes then writes them onto a fresh fcCon,
 * encodes them, keeps a copy without the header for getTestData and adds the dehumidifier header.
 * toObject always returns null.
 */
package com.example.mideaoem.data.dehumidificator;

import android.util.Log;

import com.example.mideaoem.data.BaseDevice;
import com.example.mideaoem.data.FactoryDataBody;
import com.example.mideaoem.data.fcCon;

public class DataBodyDeHumiRequest extends FactoryDataBody
{

	/**
	 * Copy of the last frame built by toBytes, without the header; it is null until toBytes first
	 * runs.
	 */
	private byte[] testData;
	
	public static byte sendingFrames = 1;

	public byte powerMode, setMode, timingMode;
	public int windSpeed,
			humidity, humidity_dot_set,humidity_set, ionSetSwitch,humidity_dot,
			timingCloseHour, timingCloseMinute, timingCloseMark,
			timingOpenHour, timingOpenMinute,
			timingOpenMark, upanddownSwing;
	public boolean isDisplay;
	
	/**
	 * Before any toBytes call this returns an empty array rather than null.
	 */
	public byte[] getTestData()
	{
		if(testData != null)
		{
			return testData;
		}
		else
		{
			return  new byte[0];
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
		// mOrder is incremented first, so each frame carries a new order value.
		mOrder += 1;
		fcCon.order = mOrder;
		fcCon.runStatus = powerMode;
		
			fcCon.windSpeed = windSpeed;
			fcCon.humidity = humidity_set;
			fcCon.humidity_set_dot = humidity_dot_set;
			fcCon.mode_F1_return = setMode;
			// The ion switch is taken from the new fcCon instance's own ionSet field, not from
			// this object's ionSetSwitch.
			fcCon.ionSetSwitch = fcCon.ionSet;
			// true sends displayClass 0 and false sends 7; DataBodyDeHumiResponse reads 7 back as
			// off.
			fcCon.displayClass = isDisplay?0:7;
			fcCon.timingOffHour = timingCloseHour;  
			fcCon.timingOffMinute = timingCloseMinute;
			fcCon.timingOffSwitch = timingCloseMark;
			fcCon.timingOnHour = timingOpenHour;
			fcCon.timingOnMinute = timingOpenMinute;
			fcCon.timingOnSwitch = timingOpenMark;
			fcCon.timingIsValid = 1;
			fcCon.timingType = timingMode;
			fcCon.controlSource = 1;
			fcCon.upanddownSwing = upanddownSwing;
			// setMode is written to both mode_F1_return and mode_FD_return.
			fcCon.mode_FD_return = setMode;
		
		// Encoded with 0xFD and 4, where the query uses 0xa1 and 1.
		byte[] buf = toBytes(pInbuf, fcCon.stdAirConEx_pro2byte(0xFD, 4, pInbuf, pInbuf.length, pOutbuf, pOutbuf.length));
		// The clone is taken before addHead, so getTestData returns only the body. addHead is
		// called here without the third argument that the query passes.
		testData = buf.clone();
		buf = addHead(buf, fcCon.DEHUMI);

		Log.d("dehumidificator", "send --> " + printHexString(buf));
		return buf;
	}

	@Override
	public Object toObject(byte[] buf)
	{
		return  null;
	}
	@Override
	public void setDataBodyStatus(BaseDevice dehumi)
	{
		// Any other BaseDevice subtype leaves the fields unchanged. Timing values and ionSetSwitch
		// are never copied. The byte casts keep only the low 8 bits, so a windSpeed of 200 becomes
		// -56.
		if(dehumi instanceof DeHumidification){
			DeHumidification temp = ((DeHumidification) dehumi);
			this.powerMode = (byte)temp.powerMode;
			this.setMode = (byte)temp.setMode;
			this.windSpeed =(byte)temp.windSpeed;
			this.humidity_dot_set = (byte)temp.humidity_dot_set;
			this.humidity_set = (byte)temp.humidity_set;
			this.isDisplay = ((DeHumidification) dehumi).isDisplay;
			this.upanddownSwing = temp.upanddownSwing;
		}
	}
}
