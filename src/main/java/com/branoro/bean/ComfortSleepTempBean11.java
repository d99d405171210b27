/*
 * Packs the set temperatures for two hours and one hour ahead into one byte with the pattern
 * AAAABBBB, tempTwo first; ComfortSleepTempBean16 holds the matching half-degree flags.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class ComfortSleepTempBean11 extends BaseBean {

	public int tempTwo = 0; //2小时后温度设定值
	public int tempOne = 0; //1小时后温度设定值
	
	public ComfortSleepTempBean11() {
		super();
	}

	@Override
	public BaseBean getBean(byte data) {
		int[] items = ByteUtils.decode("AAAABBBB", data);
		tempTwo = items[0];
		tempOne = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		// The arguments must follow the decode order, tempTwo and then tempOne.
		int data = ByteUtils.encode("AAAABBBB", tempTwo,tempOne, 0, 0, 0, 0, 0, 0);
		return (byte) data;
	}


	@Override
	public String toString() {
		return "ComfortSleepTempBean11 [tempTwo=" + tempTwo + ", tempOne=" + tempOne + "]";
	}


	
	
}
