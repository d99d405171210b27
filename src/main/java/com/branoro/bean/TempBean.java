/*
 * Holds a temperature setting with two heating flags. getBean combines the C field and the
 * half-degree D bit into a float, and toByte splits that float back into the two fields.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class TempBean extends BaseBean {

	/** 八度辅热 */
	public boolean eightHot;
	/** 两度控制 */
	public boolean twoControl;
	/** 温度值1 */
	public float temp;
	/** 温度值2 */
	private boolean tempDot;

	@Override
	public TempBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABCCCCCD", spec);
		eightHot = correctInt[0] == 1 ? true : false;
		twoControl = correctInt[1] == 1 ? true : false;
		tempDot = correctInt[3] == 1 ? true : false;
		// the half degree comes from the dot bit
		if (correctInt[2] != 0) {
			// Example: C=14 with D=1 gives 14 + 12 + 0.5 = 26.5. When C is 0, temp keeps its
			// earlier value, but tempDot is still updated.
			temp = (float) (correctInt[2] + 12 + (tempDot ? 0.5 : 0));
		}
		return this;
	}

	@Override
	public byte toByte() {
		// The dot is set when temp divided by its integer part exceeds 1, as with 26.5 / 26. The
		// value 26.5 - 12 = 14.5 is then truncated to 14 by the int cast below.
		tempDot = (temp / (int) temp) > 1 ? true : false;
		float encodedTemp = temp;
		if (temp != 0) {
			encodedTemp = temp - 12;
		}
		return ByteUtils.encode("ABCCCCCD", Utils.parseBoolean2Byte(eightHot), Utils.parseBoolean2Byte(twoControl),
				(int) encodedTemp, Utils.parseBoolean2Byte(tempDot), 0, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "TempBean [eightHot=" + eightHot + ", twoControl=" + twoControl + ", temp=" + temp + ", tempDot="
				+ tempDot + "]";
	}
}
