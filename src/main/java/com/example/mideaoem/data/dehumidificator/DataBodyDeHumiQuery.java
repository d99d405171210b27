/*
 * Builds the status query frame for a dehumidifier. toBytes bumps the inherited mOrder counter,
 * has fcCon encode the request with 0xa1 and 1, and prefixes the dehumidifier header. toObject
 * returns null and setDataBodyStatus does nothing.
 */
package com.example.mideaoem.data.dehumidificator;

import com.example.mideaoem.data.BaseDevice;
import com.example.mideaoem.data.FactoryDataBody;
import com.example.mideaoem.data.fcCon;

public class DataBodyDeHumiQuery extends FactoryDataBody
{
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

		// The value returned by stdAirConEx_pro2byte goes to the inherited toBytes helper along
		// with the filled pInbuf.
		byte[] buf =  toBytes(pInbuf, fcCon.stdAirConEx_pro2byte(0xa1, 1, pInbuf, pInbuf.length, pOutbuf, pOutbuf.length));
		buf = addHead(buf, fcCon.DEHUMI, true);
		printHexString(buf);
		return buf;
	}

	@Override
	public Object toObject(byte[] buf)
	{
		return null;
	}
	@Override
	public void setDataBodyStatus(BaseDevice dehumi)
	{

	}
}
