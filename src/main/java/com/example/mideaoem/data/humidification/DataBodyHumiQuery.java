/*
 * Builds the status query frame for a humidifier. Like the dehumidifier query it bumps mOrder and
 * encodes with fcCon, but it uses 0xfd and 1 and adds the humidifier header. setDataBodyStatus
 * does nothing and toObject returns null.
 */
package com.example.mideaoem.data.humidification;

import com.example.mideaoem.data.BaseDevice;
import com.example.mideaoem.data.FactoryDataBody;
import com.example.mideaoem.data.fcCon;

public class DataBodyHumiQuery extends FactoryDataBody
{

	@Override
	public void setDataBodyStatus(BaseDevice dehumi)
	{

	}
	@Override
	public byte[] toBytes()
	{
		fcCon fcCon = new fcCon();
		int[] pInbuf = new int[128];
		int[] pOutbuf = new int[10];

		fcCon.sound = 0;
		fcCon.optCommand = 3;
		mOrder += 1;
		fcCon.order = mOrder;

		byte[] buf =  toBytes(pInbuf, fcCon.stdAirConEx_pro2byte(0xfd, 1, pInbuf, pInbuf.length, pOutbuf, pOutbuf.length));
		// The hex dump runs before addHead, so it covers only the body, and the string it returns
		// is discarded.
		printHexString(buf);
		
		buf = addHead(buf, fcCon.HUMI, true);
		return buf;
	}

	@Override
	public Object toObject(byte[] buf)
	{
		return null;
	}



}
