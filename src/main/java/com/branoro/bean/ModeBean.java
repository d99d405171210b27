/*
 * Packs a mode, a half-degree flag and a set temperature code into one byte with the pattern
 * AAABCCCC, and converts between that code and a float temperature in degrees.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class ModeBean extends BaseBean {

	public int mode; // 模式
	private boolean setTemperature_dot ; // 设定温度小数位 0：+0 1:+0.5

	public float setTemperature; // 设定温度
	
	public ModeBean() {
		super();
	}

	@Override
	public ModeBean getBean(byte data) {
		int[] items = ByteUtils.decode("AAABCCCC", data);
		mode = items[0];
		setTemperature_dot = items[1] == 1;
		int setTemperature_1 = items[2];
		// Code 0 means no set temperature. Otherwise the value is the code plus 16, plus half a
		// degree when the flag is set, so code 10 with the flag gives 26.5.
		if(setTemperature_1 == 0){
			setTemperature = 0;
		}else if(setTemperature_dot){
			setTemperature = (float) (setTemperature_1 + 16.5);
		}else{
			setTemperature = setTemperature_1 + 16;
		}
		return this;
	}

	@Override
	public byte toByte() {
		int setTemperature_temp = 0;
		if(setTemperature == 0){
			setTemperature_temp = (int)setTemperature;
			setTemperature_dot  = false;
		}else{
			setTemperature_temp = (int)setTemperature-16;
			// The half flag comes from the value itself: 26.5 gives 26.5/26 > 1, so true, with
			// code 10; 26.0 gives exactly 1, so false.
			if(setTemperature/(int)(setTemperature) > 1){
				setTemperature_dot  = true;
			}else{
				setTemperature_dot  = false;
			}
		}
		int data = ByteUtils.encode("AAABCCCC", mode, Utils.parseBoolean2Byte(setTemperature_dot),setTemperature_temp, 0, 0, 0, 0, 0);
		return (byte) data;
	}

	@Override
	public String toString() {
		return "ModeBean [mode=" + mode + ", setTemperature_dot=" + setTemperature_dot + ", setTemperature="
				+ setTemperature + "]";
	}
	
}
