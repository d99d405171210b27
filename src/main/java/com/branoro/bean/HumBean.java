/*
 * Packs a control-only flag and a humidity number into one byte with the pattern ABBBBBBB; the
 * flag reads as set only when it decodes to 1.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class HumBean extends BaseBean {

	public boolean controlOnly; //仅控制

	public int humNum; //湿度数字
	
	public HumBean() {
		super();
	}

	@Override
	public HumBean getBean(byte data) {
		int[] items = ByteUtils.decode("ABBBBBBB", data);
		controlOnly = items[0] == 1;
		humNum = items[1];
		return this;
	}

	@Override
	public byte toByte() {
		int data = ByteUtils.encode("ABBBBBBB", Utils.parseBoolean2Byte(controlOnly),humNum, 0, 0, 0, 0, 0, 0);
		return (byte) data;
	}

	@Override
	public String toString() {
		return "HumBean [controlOnly=" + controlOnly + ", humNum=" + humNum + "]";
	}
	
	
	
}
