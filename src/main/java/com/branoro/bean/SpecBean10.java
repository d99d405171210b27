/*
 * Maps one feature byte to eight boolean settings, one for each field A to H, in declaration
 * order. getBean sets every field from the decoded byte, so no earlier value survives a decode.
 * toByte writes the fields back in the same order through Utils.parseBoolean2Byte.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class SpecBean10 extends BaseBean {

	/** 检测风机清洁时间 **/
	public boolean cleanFanTime;
	/** 滤网压差报警 **/
	public boolean dusFull = false;
	/** 购电更新指令 **/
	public boolean peakElec = false;
	/** 导走小夜灯 **/
	public boolean nightLight;
	/** 感冒模式 **/
	public boolean catchCold = false;
	/** 摄氏华氏 **/
	public boolean tempUnit;
	/** 旋风模式 **/
	public boolean tubro;
	/** 睡眠模式 **/
	public boolean sleepFunc = false;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABCDEFGH", spec);
		// Any field value other than 1 reads as false, so decoding and then encoding replaces it
		// with whatever parseBoolean2Byte gives for false.
		cleanFanTime = correctInt[0] == 1 ? true : false;
		dusFull = correctInt[1] == 1 ? true : false;
		peakElec = correctInt[2] == 1 ? true : false;
		nightLight = correctInt[3] == 1 ? true : false;
		catchCold = correctInt[4] == 1 ? true : false;
		tempUnit = correctInt[5] == 1 ? true : false;
		tubro = correctInt[6] == 1 ? true : false;
		sleepFunc = correctInt[7] == 1 ? true : false;
		return this;
	}

	@Override
	public byte toByte() {
		// The argument order must stay aligned with the indices read in getBean; swapping two
		// arguments would move a setting to another field.
		return ByteUtils.encode("ABCDEFGH", Utils.parseBoolean2Byte(cleanFanTime), Utils.parseBoolean2Byte(dusFull),
				Utils.parseBoolean2Byte(peakElec), Utils.parseBoolean2Byte(nightLight), Utils.parseBoolean2Byte(catchCold),
				Utils.parseBoolean2Byte(tempUnit), Utils.parseBoolean2Byte(tubro), Utils.parseBoolean2Byte(sleepFunc));
	}

	@Override
	public String toString() {
		return "SpecBean10 [cleanFanTime=" + cleanFanTime + ", dusFull=" + dusFull + ", peakElec=" + peakElec
				+ ", nightLight=" + nightLight + ", catchCold=" + catchCold + ", tempUnit=" + tempUnit + ", tubro="
				+ tubro + ", sleepFunc=" + sleepFunc + "]";
	}
	
}
