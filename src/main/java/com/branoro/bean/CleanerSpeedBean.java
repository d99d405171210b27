/*
 * Packs a swing flag and a speed into one byte with the pattern ABBBBBBB. getBean and toByte use
 * the same pattern and field order, so changing one means changing the other.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class CleanerSpeedBean extends BaseBean {

	public boolean leftRight; //左右摆动
	public int speed; // 风速
	public CleanerSpeedBean() {
		super();
	}

	


	@Override
	public CleanerSpeedBean getBean(byte data) {
		int[] items = ByteUtils.decode("ABBBBBBB", data);
		leftRight = items[0] == 1;
		speed = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		int data = ByteUtils.encode("ABBBBBBB", Utils.parseBoolean2Byte(leftRight),speed, 0, 0, 0, 0, 0, 0);
		return (byte) data;
	}


	@Override
	public String toString() {
		return "CleanerSpeedBean [leftRight=" + leftRight + ", speed=" + speed + "]";
	}
	
	
}
