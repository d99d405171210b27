/*
 * Splits a swing-control byte into a key value (field A) and two swing flags (fields B and C).
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class SwingBean extends BaseBean {
	public int keyBtn = 3;
	public boolean updownFan;
	public boolean leftRightFan;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("AAAABBCC", spec);
		keyBtn = correctInt[0];
		// A swing flag is true only when its field equals 3. toByte writes 3 for true and 0 for
		// false, so a value such as 1 or 2 decodes as false and re-encodes as 0.
		updownFan = correctInt[1] == 3 ? true : false;
		leftRightFan = correctInt[2] == 3 ? true : false;
		return this;
	}

	@Override
	public byte toByte() {
		int updown = 0, leftRight = 0;
		updown = updownFan ? 3 : 0;
		leftRight = leftRightFan ? 3 : 0;
		return ByteUtils.encode("AAAABBCC", keyBtn, updown, leftRight, 0, 0, 0, 0, 0);

	}

	@Override
	public String toString() {
		return "SwingBean [keyBtn=" + keyBtn + ", updownFan=" + updownFan + ", leftRightFan=" + leftRightFan + "]";
	}

}
