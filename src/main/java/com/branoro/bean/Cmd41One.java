/*
 * Packs two flags and a code type into one byte with the pattern ABCCCCCC. The code type is held
 * as a boolean, where true stands for 33 and false for -127.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;
import com.branoro.util.Utils;

public class Cmd41One extends BaseBean {

	public boolean receviceBack; //接受的数据包是0、未知数据；1、已知数据
	public boolean keyStatus; //按键状态 0:断开 ,1:接合
	/** 供主机 21/供遥控器81*/
	public boolean codeType;
	
	public Cmd41One() {
		super();
		receviceBack = false;
		keyStatus = false;
		codeType = false;
	}
	
	@Override
	public BaseBean getBean(byte data) {
		int[] items = ByteUtils.decode("ABCCCCCC", data);
		receviceBack = items[0] == 1;
		keyStatus = items[1] == 1;
		// Any decoded value other than 33 reads as false and is written back as -127.
		codeType = items[2] == 33;
		return this;
	}
	
	@Override
	public byte toByte() {
		int data = ByteUtils.encode("ABCCCCCC", Utils.parseBoolean2Byte(receviceBack), Utils.parseBoolean2Byte(keyStatus), codeType ? 33 : -127, 0, 0, 0, 0, 0);
		return (byte) data;
	}

	
}
