/*
 * Decodes a device reply into a HumiFunctions carrying a motor type, a humidity level, a light
 * value and six level flags. getDeviceBean drops a 10-byte head, checks for the 0xB5 marker and
 * walks a sequence of records. It hands each record to setFuncEnable, which stores the value by ID
 * and, for humidity, derives the flags through setFlags. setAsDefault fills preset values without
 * touching the flags, and toString prints the three numeric fields as JSON-like text.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 功能属性类
 * 
 */
public class HumiFunctions extends DeviceBean implements Serializable {

	// 电机
	public static final int Motor_normal = 0;
	/**
	 * Motor type codes run from 0 for Motor_normal to 7 for Motor_Level6; decoding stores the raw
	 * byte, so other values can also appear.
	 */
	public static final int Motor_wuji = 1;
	public static final int Motor_Level1 = 2;
	public static final int Motor_Level2 = 3;
	public static final int Motor_Level3 = 4;
	public static final int Motor_Level4 = 5;
	public static final int Motor_Level5 = 6;
	public static final int Motor_Level6 = 7;

	public int MotorType = Motor_wuji;

	/**
	 * These six flags are only ever set together through setFlags, from the humidity code.
	 */
	public boolean High;
	public boolean Middle;
	public boolean Low;
	public boolean Strong;
	public boolean Auto;
	public boolean NoPolar;

	public int humi;

	public int light;

	private static final long serialVersionUID = 1L;

	/**
	 * Masks each byte with 0xFF so it reads as unsigned, pads it to two hex digits and appends a
	 * comma, e.g. {0x0A, (byte) 0xB5} gives "0a,b5,". A null array throws NullPointerException.
	 */
	public static String printHexString(byte[] b) { // 二进制转字符串
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			builder.append(hex + ",");
		}
		String result = builder.toString();
		return result;
	}

	/**
	 * Acts only when tag, which is the record's option byte, equals 0x02, and reads only vData[0];
	 * other tags and IDs leave requester unchanged.
	 */
	private void setFuncEnable(byte tag, byte ID, byte[] vData,
			HumiFunctions requester) {
		if (tag == 0x02) {
			switch (ID) {
			// 风速
			case (byte) 0x10:
				requester.MotorType = vData[0];
				break;
			// Stores the humidity code raw, then maps it to flags; e.g. 0x03 sets High, Middle and
			// Low true and Strong, Auto and NoPolar false.
			case (byte) 0x23:
				requester.humi = vData[0];

				switch (vData[0]) {
				case 0x01:

					setFlags(requester, false, true, false, false, false, false);
					break;

				case 0X02:

					setFlags(requester, true, false, true, false, false, false);

					break;

				case 0X03:

					setFlags(requester, true, true, true, false, false, false);

					break;

				case 0X04:

					setFlags(requester, true, true, true, true, false, false);

					break;

				
				case 0X05:

					setFlags(requester, true, false, true, false, true, false);

					break;

				case 0X06:

					setFlags(requester, true, true, true, false, true, false);

					break;

				case 0X07:
					setFlags(requester, true, true, true, true, true, false);
					break;

				case 0X00:
					setFlags(requester, false, false, false, false, false, false);
					break;
				// The case needs the (byte) cast because vData[0] is a signed byte, so 0xFF
				// arrives as -1; this code sets only NoPolar.
				case (byte) 0XFF:
					setFlags(requester, false, false, false, false, false, true);
					break;

				// Unlisted codes keep humi but leave the flags as they were, which is all false on
				// the fresh object getDeviceBean creates.
				default:
					break;
				}

				break;
			// 灯
			case (byte) 0x24:
				requester.light = vData[0];
				break;

			default:
				break;
			}
		}

	}

	public static void setFlags(HumiFunctions r, boolean high, boolean middle,
			boolean low, boolean strong, boolean auto, boolean noPolar) {
		r.High = high;
		r.Middle = middle;
		r.Low = low;
		r.Strong = strong;
		r.Auto = auto;
		r.NoPolar = noPolar;
	}


	/**
	 * A null data throws NullPointerException inside printHexString before any parsing; the
	 * returned object is always a new HumiFunctions, never this.
	 */
	@Override
	public DeviceBean getDeviceBean(byte[] data) {
		String result = printHexString(data);
		Log.d("rawData", "result = " + result);
		HumiFunctions requester = new HumiFunctions();
		int ALL_HEAD_LEN = 10;
		// A frame of 10 bytes or fewer returns defaults: MotorType 1, humi 0 and light 0.
		if (data.length <= ALL_HEAD_LEN) {
			return requester;
		}
		byte[] buf = Arrays.copyOfRange(data, ALL_HEAD_LEN, data.length);
		byte temp = buf[buf.length - 1];

		if (buf[0] != (byte) 0xB5) {
			return requester;
		}

		// The second body byte caps how many records are read.
		byte tag = buf[1];
		int count = 0;
		// With offset 4, the first record has its ID at buf[2], its option at buf[3], its length
		// at buf[4] and its value at buf[5].
		int offset = 4;

		// The condition keeps buf[offset + 1], the first value byte, inside the array.
		while (offset + 1 < buf.length) {
			byte ID = buf[offset - 2];
			byte opt = buf[offset - 1];
			byte dataLen = buf[offset];
			// dataLen is a signed byte, so a length of 0 or any value of 0x80 and above ends
			// parsing.
			if (dataLen <= 0) {
				break;
			}
			// Only the first value byte is copied; any further bytes of the array stay 0.
			byte vData[] = new byte[dataLen];
			vData[0] = buf[offset + 1];
			setFuncEnable(opt, ID, vData, requester);

			// Each record takes dataLen + 3 bytes; e.g. dataLen 1 at offset 4 moves to offset 8,
			// so the next ID is at buf[6].
			offset += dataLen + 3;
			// The count is incremented before the comparison, so a tag of 0 or less never matches
			// and the loop ends only on bounds or length.
			if (++count == tag) {
				break;
			}

		}

		return requester;
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	/**
	 * Sets MotorType 7, humi 3 and light 2; the six flags are not updated.
	 */
	public void setAsDefault() {
		this.MotorType = Motor_Level6;
		this.humi = Run_Auto;
		this.light = 2;
	}

	private static final int Run_Auto = 3;

	/**
	 * For example, after setAsDefault this gives {"MotorType":7,"humi":3,"light":2}.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{\"MotorType\":").append(this.MotorType).append(",")
				.append("\"humi\":").append(this.humi).append(",")
				.append("\"light\":").append(this.light).append("}");
		return builder.toString();
	}

}
