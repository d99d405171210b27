/*
 * Decodes a dehumidifier status frame into a new DeHumidification. toObject strips the 10-byte
 * head and the last byte, lets fcCon parse the rest and copies the parsed values across, turning
 * some codes into booleans. It also writes the static fcCon.ionSet, which later request frames
 * send back. toBytes returns null, and setDataBodyStatus does nothing.
 */
package com.branoro.api.command.dehumidificator;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.fcCon;
import com.branoro.bean.base.DeviceBean;

import java.util.Arrays;

public class DataBodyDeHumiResponse extends FactoryDataBody {
	
	// 命令类型
    public short commandCode;

	@Override
	public byte[] toBytes() {
		return null;
	}

	/**
	 * body是真正的数据
	 */
	@Override
	public Object toObject(byte[] data) {
		// Maps the parsed values as follows: ionSetSwitch is true only for 0x01, filterShow is
		// true for any nonzero value, tankShow is true only when the code equals 100, and
		// isDisplay is false only for 0x07.
		DeHumidification baseDeviceStatus = new DeHumidification();
		fcCon fc = new fcCon();
		int len = data.length;
		int ALL_HEAD_LEN = 10;
		// The body runs from index 10 up to, but not including, the last byte. A frame shorter
		// than 11 bytes makes copyOfRange throw IllegalArgumentException, and exactly 11 bytes
		// gives an empty body.
		byte buf[] = Arrays.copyOfRange(data, ALL_HEAD_LEN, len - 1);
		fc.stdAirConEx_byte2pro(
				buf, buf.length,
				1, new int[1], 1);
		// 负离子
		fcCon.ionSet = fc.ionSetSwitch;
		// 负离子开关状态
		baseDeviceStatus.ionSetSwitch = (fc.ionSetSwitch == 0x01) ? true : false;
		// 电源
		baseDeviceStatus.powerMode = fc.runStatus;
		// 设置模式
		baseDeviceStatus.setMode = fc.mode_F1_return;
		// 湿度
		baseDeviceStatus.humidity = fc.humidity_cur;
		// 湿度（小数点）
		baseDeviceStatus.humidity_dot = fc.humidity_cur_dot;
		// 过滤器是否需要清理
		baseDeviceStatus.filterShow = (fc.filterShow == 0x00) ? false : true;

		// Only mode 0x01 copies the decimal of the set humidity; other modes leave
		// humidity_dot_set at 0.
		if (baseDeviceStatus.setMode == 0x01) {
			baseDeviceStatus.humidity_set = fc.humidity;
			baseDeviceStatus.humidity_dot_set = fc.humidity_set_dot;
		} else {
			baseDeviceStatus.humidity_set = fc.humidity;
		}
		// 风速
		baseDeviceStatus.windSpeed = fc.windSpeed;
		// 上下摆风
		baseDeviceStatus.upanddownSwing = fc.upanddownSwing;
		// 关机时
		baseDeviceStatus.timingCloseHour = (byte) fc.timingOffHour;
		// 关机分
		baseDeviceStatus.timingCloseMinute = (byte) fc.timingOffMinute;
		// 关机标志位
		baseDeviceStatus.timingCloseMark = (byte) fc.timingOffSwitch;
		// 开机时
		baseDeviceStatus.timingOpenHour = (byte) fc.timingOnHour;
		// 开机分
		baseDeviceStatus.timingOpenMinute = (byte) fc.timingOnMinute;
		// 开机标志位
		baseDeviceStatus.timingOpenMark = (byte) fc.timingOnSwitch;
		// 水箱
		baseDeviceStatus.tankShow = (fc.tankShow == 100) ? true : false;
		// 开启数码管
		baseDeviceStatus.isDisplay = fc.displayClass == 0x07 ? false : true;
		// The timer hour and minute values are narrowed to byte on the way in.
		return baseDeviceStatus;
	}

	@Override
	public void setDataBodyStatus(DeviceBean devicebean) {

	}

}
