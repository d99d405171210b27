/*
 * Decodes a device status frame into humidity level, light and motor-type values, with six mode
 * flags derived from the humidity level. getDeviceBean skips a 10-byte header and walks the
 * records of a payload that starts with 0xb5. It hands each record to setFuncEnable, which writes
 * into a fresh instance rather than this one. toString renders the three numeric values as a
 * JSON-like string.
 */
package com.example.mideaoem.model;

import android.util.Log;

import com.example.mideaoem.bean.DeviceBean;

import java.io.Serializable;
import java.util.Arrays;

public class HumiFunctions extends DeviceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 无级 **/
	public static final int Motor_wuji = 0x01;
	/** 普通 **/
	public static final int Motor_normal = 0x00;
	/** 6级 **/
	public static final int Motor_Level6 = 0x07;
	/** 5级 **/
	public static final int Motor_Level5 = 0x06;
	/** 4级 **/
	public static final int Motor_Level4 = 0x05;
	/** 3级 **/
	public static final int Motor_Level3 = 0x04;
	/** 2级 **/
	public static final int Motor_Level2 = 0x03;
	/** 1级 **/
	public static final int Motor_Level1 = 0x02;
	/** 档位 **/
	/** 自动 **/
	public boolean Auto;
	/** 强劲 **/
	public boolean Strong;
	/** 中 **/
	public boolean Middle;
	/** 轻柔 **/
	public boolean Low;
	/** 不拂面 **/
	public boolean NoPolar;
	/** 高 **/
	public boolean High;

	/** 湿度 **/
	public int humi;

	/** 灯光 **/
	public int light;

	/** 电机类型 **/
	public int MotorType = Motor_wuji;

	/**
	 * Only command 0x02 is handled; other commands and types are ignored. Values are signed bytes,
	 * so 0xFF arrives as -1. For humidity, levels 1 to 7 and -1 set the flags, e.g. 5 turns on
	 * Low, High and Auto and clears the rest; any other level leaves the flags as they were.
	 */
	private void setFuncEnable(byte comm, byte type, byte[] data, HumiFunctions funcs) {
		switch (comm) {
		case (byte) 0x02:
			switch (type) {
			case (byte) 0x24:// 灯光
				funcs.light = data[0];
				break;
			case (byte) 0x23:// 湿档
				funcs.humi = data[0];
				switch (funcs.humi) {
				case 0:
					funcs.High = funcs.Middle = funcs.Low = funcs.Strong = funcs.Auto = funcs.NoPolar = false;
					break;
				case 7:
					funcs.NoPolar = false;
					funcs.Strong = funcs.Auto = funcs.Middle = funcs.Low = funcs.High = true;
					break;
				case 6:
					funcs.Strong = funcs.NoPolar = false;
					funcs.Auto = funcs.Middle = funcs.Low = funcs.High = true;
					break;
				case 5:
					funcs.Middle = funcs.Strong = funcs.NoPolar = false;
					funcs.Low = funcs.High = funcs.Auto = true;
					break;
				case 4:
					funcs.Auto = funcs.NoPolar = false;
					funcs.Strong = funcs.Middle = funcs.Low = funcs.High = true;
					break;
				case 3:
					funcs.Strong = funcs.Auto = funcs.NoPolar = false;
					funcs.Middle = funcs.Low = funcs.High = true;
					break;
				case 2:
					funcs.Middle = funcs.Strong = funcs.Auto = funcs.NoPolar = false;
					funcs.Low = funcs.High = true;
					break;
				case 1:
					funcs.Low = funcs.Strong = funcs.Auto = funcs.High = funcs.NoPolar = false;
					funcs.Middle = true;
					break;
				case -1:
					funcs.High = funcs.Middle = funcs.Low = funcs.Strong = funcs.Auto = false;
					funcs.NoPolar = true;
					break;
				default:
					break;
				}
				break;
			case (byte) 0x10:// 电机
				funcs.MotorType = data[0];
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("{");
		/**电机*/
		sBuilder.append("\"" + "MotorType" + "\":");
		sBuilder.append(MotorType);
		sBuilder.append(",");
		/**湿度*/
		sBuilder.append("\"" + "humi" + "\":");
		sBuilder.append(humi);
		sBuilder.append(",");
		/**灯光*/
		sBuilder.append("\"" + "light" + "\":");
		sBuilder.append(light);
		sBuilder.append("}");
		return sBuilder.toString();
	}

	@Override
	public DeviceBean getDeviceBean(byte[] buff) {
		Log.d("rawData", "result = " + printHexString(buff));
		HumiFunctions func = new HumiFunctions();
		// Frames of 10 bytes or fewer yield a default instance: humi 0, light 0, MotorType
		// Motor_wuji.
		if (buff.length <= 10) {
			return func;
		}
		byte[] data = Arrays.copyOfRange(buff, 10, buff.length);
		byte crc = data[data.length - 1];
		int sum = 0;
		if (data.length > 1 && data[0] == (byte) 0xb5) {
			sum = data[1];
			int count = 0;
			// data[1] is the record count, and each record is type, command, length, then length
			// value bytes, so the next length sits length+3 bytes on. Example: b5 02 23 02 01 03
			// 24 02 01 02 xx gives humi 3 at i=4, then light 2 at i=8, and stops at count 2. A
			// zero or negative length, or a record running off the end, stops the walk; a count of
			// 0 never matches, so then every record is read.
			for (int i = 4; i < data.length; i += data[i] + 3) {
				if (data[i] <= 0 || i + 1 >= data.length) {
					break;
				}
				byte type = data[i - 2];
				byte comm = data[i - 1];
				// Only the first value byte is copied; the rest of dat stays zero.
				byte[] dat = new byte[data[i]];
				dat[0] = data[i + 1];
				setFuncEnable(comm, type, dat, func);
				count++;
				if (count == sum)
					break;
			}
		}

		return func;
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	/**
	 * Writes each byte as two lowercase hex digits followed by a comma, the last one included, so
	 * {0x0a, 0xff} gives 0a,ff,.
	 */
	public static String printHexString(byte[] b) {
		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sBuilder.append(hex + ",");
		}
		return sBuilder.toString();
	}

	public void setAsDefault() {
		this.MotorType = 7;
		this.humi = 3;
		this.light = 2;
	}

	public HumiFunctions() {
	}
	
}
