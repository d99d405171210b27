/*
 * Maps one feature byte whose eight single-letter fields each hold one setting. Seven of them
 * become booleans, and field B is kept as defaultBit. getBean reads by index and toByte writes the
 * same positions back, so the argument order in both methods must follow the letters A to H.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class SpecBean09 extends BaseBean {

	/** 节能模式 **/
	public boolean eco;
	/** 空位(默认0) **/
	public int defaultBit = 0;
	/** 自清洁模式 **/
	public boolean cleanUp = false;
	/** 辅助PTC按键 **/
	public boolean ptcButton;
	/** 辅助PTC控制 **/
	public boolean ptcAssis;
	/** 干衣模式 **/
	public boolean dryClean = false;
	/** 防直吹模式 **/
	public boolean exchangeAir = false;
	/** 智慧眼 **/
	public boolean wiseEye = false;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABCDEFGH", spec);
		// A flag is true only for a field value of exactly 1.
		eco = correctInt[0] == 1 ? true : false;
		// The incoming B field is ignored and defaultBit is reset to 0, so after a decode the byte
		// re-encodes with 0 in that position unless a caller changes it.
		defaultBit = 0;
		cleanUp = correctInt[2] == 1 ? true : false;
		ptcButton = correctInt[3] == 1 ? true : false;
		ptcAssis = correctInt[4] == 1 ? true : false;
		dryClean = correctInt[5] == 1 ? true : false;
		exchangeAir = correctInt[6] == 1 ? true : false;
		wiseEye = correctInt[7] == 1 ? true : false;
		return this;
	}

	@Override
	public byte toByte() {
		return ByteUtils.encode("ABCDEFGH", Utils.parseBoolean2Byte(eco), defaultBit, Utils.parseBoolean2Byte(cleanUp),
				Utils.parseBoolean2Byte(ptcButton), Utils.parseBoolean2Byte(ptcAssis), Utils.parseBoolean2Byte(dryClean),
				Utils.parseBoolean2Byte(exchangeAir), Utils.parseBoolean2Byte(wiseEye));
	}

	@Override
	public String toString() {
		return "SpecBean09 [eco=" + eco + ", defaultBit=" + defaultBit + ", cleanUp=" + cleanUp + ", ptcButton="
				+ ptcButton + ", ptcAssis=" + ptcAssis + ", dryClean=" + dryClean + ", exchangeAir=" + exchangeAir
				+ ", wiseEye=" + wiseEye + "]";
	}

}
