/*
 * Decodes a humidifier status frame into a new Humidification. The header and trailing byte are
 * stripped, the body is parsed by stdAirConEx_byte2pro, and the decoded fields are copied across,
 * with the tank and display codes turned into booleans.
 */
package com.branoro.api.command.humidificator;

import android.util.Log;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.fcCon;
import com.branoro.bean.base.DeviceBean;

import java.util.Arrays;

public class DataBodyHumiResponse extends FactoryDataBody {

	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public Object toObject(byte[] buffer) {
		
		Humidification humi = new Humidification();
		fcCon pFcCon = new fcCon();
		// Drops the first 10 bytes and the last one; a buffer shorter than 11 bytes makes
		// copyOfRange throw.
		byte[] body = Arrays.copyOfRange(buffer, 10, buffer.length - 1);// 去掉头和cs
		int[] len = new int[1];
		pFcCon.stdAirConEx_byte2pro(body, body.length, 1, len, 1);
		humi.powerMode = (byte) pFcCon.runStatus;// 开关状态
		humi.setMode = (byte) pFcCon.mode_FD_return;// 运行模式
		humi.humidity = pFcCon.humidity_cur;// 当前湿度
		humi.humidity_dot = pFcCon.humidity_cur_dot;// 当前湿度小数位

		humi.humidity_set = pFcCon.humidity;// 设定湿度
		humi.humidity_dot_set = pFcCon.humidity_set_dot;// 设定湿度小数位
		humi.windSpeed = pFcCon.windSpeed;// 风速

		if (pFcCon.tankShow == 0) {
			humi.tankShow = true;
		} else {
			humi.tankShow = false;
		}
		
		// A displayClass other than 0 or 0x07 leaves isDisplay at its default, false.
		if (pFcCon.displayClass == 0) {
			humi.isDisplay = true;
		} else if (pFcCon.displayClass == 0x07) {
			humi.isDisplay = false;
		}
		
		Log.d("rawData", humi.toString());
		return humi;
	}

	@Override
	public void setDataBodyStatus(DeviceBean deviceBean) {

	}
}
