/*
 * Maps one feature byte to six on/off flags (fields A to F) and the integer cosySleep (field G).
 * getBean and toByte use the same pattern and order, so decoding and then encoding puts each field
 * back in its position.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class SpecBean08 extends BaseBean {

	/** 体感风 */
	public boolean feelOwn = false;
	/** 省电模式 */
	public boolean powerSaver = false;
	/** 强劲风 */
	public boolean superFan;
	/** 低频闪烁 */
	public boolean lowFerqFan = false;
	/** 节能睡眠 */
	public boolean save = false;
	/** 声光报警音 **/
	public boolean alarmSleep = false;
	/** 暖风 **/
	public int cosySleep;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABCDEFGG", spec);
		// Each flag is true only when its field is exactly 1.
		feelOwn = correctInt[0] == 1 ? true : false;
		powerSaver = correctInt[1] == 1 ? true : false;
		superFan = correctInt[2] == 1 ? true : false;
		lowFerqFan = correctInt[3] == 1 ? true : false;
		save = correctInt[4] == 1 ? true : false;
		alarmSleep = correctInt[5] == 1 ? true : false;
		// cosySleep keeps the raw field value with no scaling or offset, and toByte writes it back
		// unchanged.
		cosySleep = correctInt[6];
		return this;
	}

	@Override
	public byte toByte() {
		// The last argument is 0 because the pattern has only seven letter groups, while encode is
		// always passed eight values.
		return ByteUtils.encode("ABCDEFGG", Utils.parseBoolean2Byte(feelOwn), Utils.parseBoolean2Byte(powerSaver),
				Utils.parseBoolean2Byte(superFan), Utils.parseBoolean2Byte(lowFerqFan), Utils.parseBoolean2Byte(save),
				Utils.parseBoolean2Byte(alarmSleep), cosySleep, 0);
	}

	@Override
	public String toString() {
		return "SpecBean08 [feelOwn=" + feelOwn + ", powerSaver=" + powerSaver + ", superFan=" + superFan
				+ ", lowFerqFan=" + lowFerqFan + ", save=" + save + ", alarmSleep=" + alarmSleep + ", cosySleep="
				+ cosySleep + "]";
	}

}
