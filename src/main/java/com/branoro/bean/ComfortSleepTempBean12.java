/*
 * Same layout as ComfortSleepTempBean11 for hours four and three: one AAAABBBB byte with tempFour
 * first, and the half-degree flags kept in ComfortSleepTempBean16.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class ComfortSleepTempBean12 extends BaseBean {

	public int tempFour ;
	public int tempThree;
	
	public ComfortSleepTempBean12() {
		super();
		tempFour = 0;
		tempThree = 0;
	}


	@Override
	public BaseBean getBean(byte data) {
		int[] items = ByteUtils.decode("AAAABBBB", data);
		tempFour = items[0];
		tempThree = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		// The order must match getBean: tempFour, then tempThree.
		int data = ByteUtils.encode("AAAABBBB", tempFour, tempThree,0, 0, 0, 0, 0, 0);
		return (byte) data;
	}


	@Override
	public String toString() {
		return "ComfortSleepTempBean12 [tempFour=" + tempFour + ", tempThree=" + tempThree + "]";
	}


	
	
}
