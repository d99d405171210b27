/*
 * Holds the timer-on setting of one byte, with the same layout as the timer-off byte: field A is
 * the enable flag, field B is scaled by 15, and field C is kept raw.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class TimerOnBean extends BaseBean {

	/** 定时开机设置 **/
	public boolean timer_on = false;

	/** 定时开机 小时 **/
	public int timer_on_hour;
	/** 定时开机 分钟 **/
	public int timer_on_minL;

	@Override
	public BaseBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("ABBBBBCC", spec);
		timer_on = correctInt[0] == 1;
		// Encoding divides by 15 with integer division, so 50 is written as 3 and decodes back as
		// 45.
		timer_on_hour = correctInt[1] * 15;
		timer_on_minL = correctInt[2];
		return this;
	}

	@Override
	public byte toByte() {
		return ByteUtils.encode("ABBBBBCC", Utils.parseBoolean2Byte(timer_on), timer_on_hour / 15, timer_on_minL, 0, 0, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "TimerOnBean [timer_on=" + timer_on + ", timer_on_hour=" + timer_on_hour + ", timer_on_minL=" + timer_on_minL + "]";
	}

}
