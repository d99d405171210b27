/*
 * Holds one check-code byte as an int, decoded from and encoded to a single byte with the
 * one-field pattern AAAAAAAA.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class CRCBean extends BaseBean {

	public int crcCode ;
	
	public CRCBean() {
	}








	@Override
	public CRCBean getBean(byte data) {
		crcCode = ByteUtils.decode("AAAAAAAA", data)[0];
		return this;
	}

	@Override
	public byte toByte() {
		int data = ByteUtils.encode("AAAAAAAA", crcCode, 0, 0, 0, 0, 0, 0, 0);
		// The cast keeps only the low eight bits of the encoded int.
		return (byte) data;
	}


	@Override
	public String toString() {
		return "CRCBean [crcCode=" + crcCode + "]";
	}
	
	
	
}
