/*
 * Packs eight one-bit half-degree flags, one per hour, into a byte with the pattern ABCDEFGH. The
 * order runs from hour eight down to hour one and must be the same in getBean and toByte. Each
 * flag pairs with a whole-degree field in ComfortSleepTempBean11 to 14; hours nine and ten, in
 * ComfortSleepTempBean15, have no flag here.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class ComfortSleepTempBean16 extends BaseBean {

	public boolean tempEightUnit; // 8小时后温度设定元，0：+0，1：+0.5
	public boolean tempSevenUnit; //7小时后温度设定元
	public boolean tempSixUnit; //6小时后温度设定元
	public boolean tempFiveUnit; //5小时后温度设定元
	public boolean tempFourUnit; //4小时后温度设定元
	public boolean tempThreeUnit; //3小时后温度设定元
	public boolean tempTwoUnit; //2小时后温度设定元
	public boolean tempOneUnit; //1小时后温度设定元
	

	
	
	public ComfortSleepTempBean16() {
		super();

	}




	@Override
	public BaseBean getBean(byte data) {
		// A decoded value counts as set only when it equals 1.
		int[] items = ByteUtils.decode("ABCDEFGH", data);
		tempEightUnit = items[0] == 1;
		tempSevenUnit = items[1] == 1;
		tempSixUnit = items[2] == 1;
		tempFiveUnit = items[3] == 1;
		tempFourUnit = items[4] == 1;
		tempThreeUnit = items[5] == 1;
		tempTwoUnit = items[6] == 1;
		tempOneUnit = items[7] == 1;
		return this;
	}




	@Override
	public byte toByte() {
		// The arguments follow the decode order, tempEightUnit first and tempOneUnit last;
		// swapping two would move a half degree to the wrong hour.
		int data = ByteUtils.encode("ABCDEFGH", Utils.parseBoolean2Byte(tempEightUnit), Utils.parseBoolean2Byte(tempSevenUnit), Utils.parseBoolean2Byte(tempSixUnit),
				Utils.parseBoolean2Byte(tempFiveUnit), Utils.parseBoolean2Byte(tempFourUnit), 
				Utils.parseBoolean2Byte(tempThreeUnit), Utils.parseBoolean2Byte(tempTwoUnit), Utils.parseBoolean2Byte(tempOneUnit));
		return (byte) data;
	}




	@Override
	public String toString() {
		return "ComfortSleepTempBean16 [tempEightUnit=" + tempEightUnit + ", tempSevenUnit=" + tempSevenUnit
				+ ", tempSixUnit=" + tempSixUnit + ", tempFiveUnit=" + tempFiveUnit + ", tempFourUnit=" + tempFourUnit
				+ ", tempThreeUnit=" + tempThreeUnit + ", tempTwoUnit=" + tempTwoUnit + ", tempOneUnit=" + tempOneUnit
				+ "]";
	}

	
}
