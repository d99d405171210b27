/*
 * Keeps a whole byte as one integer field. getBean stores the single decoded field A, and toByte
 * encodes it back with the seven unused slots set to 0.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class SpecBean22 extends BaseBean {

	public int defaultByte;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("AAAAAAAA", spec);
		defaultByte = correctInt[0];
		return this;
	}

	@Override
	public byte toByte() {
		return ByteUtils.encode("AAAAAAAA", defaultByte, 0, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "SpecBean22 [defaultByte=" + defaultByte + "]";
	}

}
