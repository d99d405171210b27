/*
 * Same layout as ComfortSleepTempBean11 for hours ten and nine: one AAAABBBB byte with tempTen
 * first. ComfortSleepTempBean16 has no flags for these two hours.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class ComfortSleepTempBean15 extends BaseBean {

	public int tempTen ;
	public int tempNine;
	
	public ComfortSleepTempBean15() {
		super();
		tempTen = 0;
		tempNine = 0;
	}


	@Override
	public BaseBean getBean(byte data) {
		int[] items = ByteUtils.decode("AAAABBBB", data);
		tempTen = items[0];
		tempNine = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		// The order must match getBean: tempTen, then tempNine.
		int data = ByteUtils.encode("AAAABBBB", tempTen, tempNine,0, 0, 0, 0, 0, 0);
		return (byte) data;
	}


	@Override
	public String toString() {
		return "ComfortSleepTempBean15 [tempTen=" + tempTen + ", tempNine=" + tempNine + "]";
	}


}
