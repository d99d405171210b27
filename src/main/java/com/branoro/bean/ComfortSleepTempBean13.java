/*
 * Same layout as ComfortSleepTempBean11 for hours six and five: one AAAABBBB byte with tempSix
 * first, and the half-degree flags kept in ComfortSleepTempBean16.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class ComfortSleepTempBean13 extends BaseBean {

	public int tempSix ;
	public int tempFive;
	
	public ComfortSleepTempBean13() {
		super();
		tempSix = 0;
		tempFive = 0;
	}


	@Override
	public BaseBean getBean(byte data) {
		int[] items = ByteUtils.decode("AAAABBBB", data);
		tempSix = items[0];
		tempFive = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		// The order must match getBean: tempSix, then tempFive.
		int data = ByteUtils.encode("AAAABBBB", tempSix, tempFive,0, 0, 0, 0, 0, 0);
		return (byte) data;
	}


	@Override
	public String toString() {
		return "ComfortSleepTempBean13 [tempSix=" + tempSix + ", tempFive=" + tempFive + "]";
	}


}
