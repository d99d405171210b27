/*
 * Packs two timer minute values into one byte with the pattern AAAABBBB, the on-timer value first
 * and the off-timer value second, in the same order for getBean and toByte.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class OnOffMinuteBean extends BaseBean {

	public int timer_on_minH ;
	public int timer_off_minH;
	
	public OnOffMinuteBean() {
		super();
	}


	@Override
	public BaseBean getBean(byte data) {
		int[] items = ByteUtils.decode("AAAABBBB", data);
		timer_on_minH = items[0];
		timer_off_minH = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		int data = ByteUtils.encode("AAAABBBB", timer_on_minH, timer_off_minH, 0, 0, 0, 0, 0, 0);
		return (byte) data;
	}


	@Override
	public String toString() {
		return "OnOffMinuteBean [timer_on_minH=" + timer_on_minH + ", timer_off_minH=" + timer_off_minH + "]";
	}
	
	
}
