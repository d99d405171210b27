/*
 * Holds the sleep-related flags of one status byte. getBean fills the four boolean fields from
 * fields A to D and sleepTime from field E, and toByte packs them back in the same order. PMVBean
 * reads the pmv flag here to choose its encoding table.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class SleepTimeBean extends BaseBean {

	/** 节能旋钮模式 */
	public boolean pmv;
	/** 自然风使能 */
	public boolean natWind;
	/** 十小时节能模式 */
	public boolean tenHours;
	/** 睡眠模式 */
	public boolean nightHours;
	/** 睡眠时间 */
	public int sleepTime;

	@Override
	public SleepTimeBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABCDEEEE", spec);
		// A field becomes true only when its value is exactly 1; any other value gives false.
		pmv = correctInt[0] == 1 ? true : false;
		natWind = correctInt[1] == 1 ? true : false;
		tenHours = correctInt[2] == 1 ? true : false;
		nightHours = correctInt[3] == 1 ? true : false;
		sleepTime = correctInt[4];
		return this;
	}

	@Override
	public byte toByte() {
		return ByteUtils.encode("ABCDEEEE", Utils.parseBoolean2Byte(pmv), Utils.parseBoolean2Byte(natWind),
				Utils.parseBoolean2Byte(tenHours), Utils.parseBoolean2Byte(nightHours), sleepTime, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "SleepTimeBean [pmv=" + pmv + ", natWind=" + natWind + ", tenHours=" + tenHours + ", nightHours="
				+ nightHours + ", sleepTime=" + sleepTime + "]";
	}

}
