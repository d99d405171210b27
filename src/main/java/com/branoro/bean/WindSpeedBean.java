/*
 * Holds a fan-speed byte. Field A is the slot marked empty, and field B gives fanSpeed as a raw
 * integer.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class WindSpeedBean extends BaseBean {

	/** 默认空位 **/
	public boolean defaultBit = false;
	/** 风速 **/
	public int fanSpeed;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABBBBBBB", spec);
		// The incoming A field is discarded, so toByte encodes defaultBit's false value unless a
		// caller sets it.
		defaultBit = false;
		fanSpeed = correctInt[1];
		return this;
	}

	@Override
	public byte toByte() {
		return ByteUtils.encode("ABBBBBBB", Utils.parseBoolean2Byte(defaultBit), fanSpeed, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "WindSpeedBean [defaultBit=" + defaultBit + ", fanSpeed=" + fanSpeed + "]";
	}

}
