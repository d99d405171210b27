/*
 * Decodes a humidifier status frame into a new Humidification. Bytes are widened to 0..255 and
 * parsed by fcCon, then fcCon's fields are copied over. Tank and display codes become booleans,
 * and the result is logged.
 */
package com.example.mideaoem.data.humidification;

import android.util.Log;

import com.example.mideaoem.data.BaseDevice;
import com.example.mideaoem.data.FactoryDataBody;
import com.example.mideaoem.data.fcCon;

public class DataBodyHumiResponse extends FactoryDataBody
{

	@Override
	public byte[] toBytes()
	{
		return null;
	}
	@Override
	public Object toObject(byte[] buf)
	{
		Humidification dehumi = new Humidification();
		fcCon fcCon = new fcCon();
		int[] outbuf = new int[buf.length];
		int[] inbuf = new int[1];
		
		// Widening makes every value non-negative; for example the byte -1 becomes 255.
		for (int i = 0; i < buf.length; i++) {
			outbuf[i] = buf[i];
			if(outbuf[i] < 0){
				outbuf[i] += 256;
			}
		}
		fcCon.stdAirConEx_byte2pro(outbuf, outbuf.length, 1, inbuf, 1);
		dehumi.powerMode = (byte)fcCon.runStatus;
		dehumi.setMode = (byte)fcCon.mode_FD_return;
		dehumi.humidity = fcCon.humidity_cur;
		dehumi.humidity_dot = fcCon.humidity_cur_dot;
		dehumi.humidity_set = fcCon.humidity;
		dehumi.humidity_dot_set = fcCon.humidity_set_dot;
		dehumi.windSpeed = fcCon.windSpeed;
		// Here code 0 means tankShow is true, the reverse of the dehumidifier response, which
		// needs code 100.
		if(fcCon.tankShow == 0){
			dehumi.tankShow = true;
		}else{
			dehumi.tankShow = false;
		}
		// Only codes 0 and 7 are mapped; any other code leaves isDisplay at its default of false.
		if(fcCon.displayClass == 0){
			dehumi.isDisplay = true;		//显示屏开
		}else if(fcCon.displayClass == 7){
			dehumi.isDisplay = false;		//显示屏关
		}
			
		Log.d("rawData", dehumi.toString());
		return dehumi;
	}
	@Override
	public void setDataBodyStatus(BaseDevice dehumi)
	{

	}
}
