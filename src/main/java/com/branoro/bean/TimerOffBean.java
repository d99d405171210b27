/*
 * Holds the timer-off setting of one byte: an enable flag in field A, field B stored multiplied by
 * 15, and field C kept raw.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class TimerOffBean extends BaseBean {

	/** 定时关机设置 **/
	public boolean timer_off;
	/** 定时关机 小时 **/
	public int timer_off_hour;
	/** 定时关机 分钟 **/
	public int timer_off_minL;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABBBBBCC", spec);
		timer_off = correctInt[0] == 1;
		// Decoding multiplies field B by 15 and encoding divides by 15, so 3 becomes 45 and
		// returns to 3. A value that is not a multiple of 15 loses its remainder when encoded.
		timer_off_hour = correctInt[1] * 15;
		timer_off_minL = correctInt[2];
		return this;
	}

	@Override
	public byte toByte() {
		return ByteUtils.encode("ABBBBBCC", Utils.parseBoolean2Byte(timer_off), timer_off_hour / 15, timer_off_minL, 0, 0, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "TimerOffBean [timer_off=" + timer_off + ", timer_off_hour=" + timer_off_hour + ", timer_off_minL=" + timer_off_minL + "]";
	}

}
