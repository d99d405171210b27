/*
 * Maps the power-and-switch byte. Field A is the slot held in defaultBit, and fields B to H fill
 * seven boolean settings. The fields are declared in the reverse of byte order, so getBean and
 * toByte assign by index: powerStatus is index 7 and keyStatus is index 1.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class SwitchBean extends BaseBean {

	/** 设备状态 */
	public boolean powerStatus;

	/** 遥控器段位检测 */
	public boolean remoteControlCode = true;

	/** i人体感状态恢复 */
	public boolean imodeResume;

	/** 儿童睡眠模式 */
	public boolean childSleepMode;

	/** 定时模式 */
	public boolean timerMode;

	/** Fase测试状态 */
	public boolean faseTestStatus;

	/** 按键声音状态 */
	public boolean keyStatus;

	public boolean defaultBit;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABCDEFGH", spec);

		// The incoming A field is discarded and defaultBit is reset, so an encode after a decode
		// always writes the false value there.
		defaultBit = false;
		keyStatus = correctInt[1] == 1 ? true : false;
		faseTestStatus = correctInt[2] == 1 ? true : false;
		timerMode = correctInt[3] == 1 ? true : false;
		childSleepMode = correctInt[4] == 1 ? true : false;
		imodeResume = correctInt[5] == 1 ? true : false;
		// remoteControlCode starts as true, but every decode overwrites it from field G.
		remoteControlCode = correctInt[6] == 1 ? true : false;
		powerStatus = correctInt[7] == 1 ? true : false;

		return this;
	}

	@Override
	public byte toByte() {
		// The arguments run from A to H and must match the index from which each field is read in
		// getBean.
		return ByteUtils.encode("ABCDEFGH", Utils.parseBoolean2Byte(defaultBit), Utils.parseBoolean2Byte(keyStatus),
				Utils.parseBoolean2Byte(faseTestStatus), Utils.parseBoolean2Byte(timerMode),
				Utils.parseBoolean2Byte(childSleepMode), Utils.parseBoolean2Byte(imodeResume),
				Utils.parseBoolean2Byte(remoteControlCode), Utils.parseBoolean2Byte(powerStatus));
	}

	@Override
	public String toString() {
		return "SwitchBean [powerStatus=" + powerStatus + ", remoteControlCode=" + remoteControlCode + ", imodeResume="
				+ imodeResume + ", childSleepMode=" + childSleepMode + ", timerMode=" + timerMode + ", faseTestStatus="
				+ faseTestStatus + ", keyStatus=" + keyStatus + ", defaultBit=" + defaultBit + "]";
	}

}
