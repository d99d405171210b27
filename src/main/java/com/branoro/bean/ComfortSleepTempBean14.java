/*
 * Same layout as ComfortSleepTempBean11 for hours eight and seven: one AAAABBBB byte with
 * tempEight first, and the half-degree flags kept in ComfortSleepTempBean16.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class ComfortSleepTempBean14 extends BaseBean {

	public int tempEight ;
	public int tempSeven;
	
	public ComfortSleepTempBean14() {
		super();
		tempEight = 0;
		tempSeven = 0;
	}


	@Override
	public BaseBean getBean(byte data) {
		int[] items = ByteUtils.decode("AAAABBBB", data);
		tempEight = items[0];
		tempSeven = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		// The order must match getBean: tempEight, then tempSeven.
		int data = ByteUtils.encode("AAAABBBB", tempEight, tempSeven,0, 0, 0, 0, 0, 0);
		return (byte) data;
	}


	@Override
	public String toString() {
		return "ComfortSleepTempBean14 [tempEight=" + tempEight + ", tempSeven=" + tempSeven + "]";
	}


}
