/*
 * Builds a query frame for the dehumidifier. It bumps the sequence number, encodes an empty
 * 128-int buffer through fcCon with 0xA1 and 0x01, and wraps the result via addHead with the
 * DEHUMI type and the flag true. It keeps no device state: setDataBodyStatus does nothing and
 * toObject returns null.
 */
package com.branoro.api.command.dehumidificator;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.fcCon;
import com.branoro.bean.base.DeviceBean;

public class DataBodyDeHumiQuery extends FactoryDataBody {

	@Override
	public byte[] toBytes() {

		fcCon fc = new fcCon();

		int inBuffer[] = new int[128];// 主动发送状态数据
		int packedData[] = new int[10];

		// 拆分数据流
		fc.sound = 0x00;
		// 命令码
		fc.optCommand = 0x03;
		// 流水号
		mOrder += 1;
		// The counter is raised before use, so each query carries a new sequence number.
		fc.order = mOrder;
		byte[] imports = toBytes(inBuffer,
				fc.stdAirConEx_pro2byte(0xA1, 0x01,
						inBuffer,
						inBuffer.length,
						packedData,
						packedData.length));

		byte[] mreBytes = addHead(imports, fcCon.DEHUMI, true);
		return mreBytes;
	}

	@Override
	public void setDataBodyStatus(DeviceBean devicebean) {

	}

	@Override
	public Object toObject(byte[] data) {
		return null;
	}

}
