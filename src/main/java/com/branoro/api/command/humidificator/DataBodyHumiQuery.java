/*
 * Builds the humidifier query frame: a new fcCon gets no sound and command 3, takes the next order
 * number, is encoded by stdAirConEx_pro2byte, then wrapped by addHead under fcCon.HUMI.
 */
package com.branoro.api.command.humidificator;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.fcCon;
import com.branoro.bean.base.DeviceBean;

public class DataBodyHumiQuery extends FactoryDataBody {

	@Override
	public byte[] toBytes() {
		fcCon pFcCon = new fcCon();// 协议实例化buf
		int buf[] = new int[128];
		int len[] = new int[10]; 
		int pNum = 0;
		pFcCon.sound = 0;
		pFcCon.optCommand = 3;
		// The inherited mOrder is incremented before use, so each frame carries a new order value.
		mOrder++;
		pFcCon.order = mOrder;
		pNum = pFcCon.stdAirConEx_pro2byte(0xfd, 0x1, buf, buf.length, len, len.length);
		return addHead(FactoryDataBody.toBytes(buf, pNum), fcCon.HUMI, true);
	}

	@Override
	public Object toObject(byte[] buffer) {
		return null;

	}

	@Override
	public void setDataBodyStatus(DeviceBean deviceBean) {

	}

}
