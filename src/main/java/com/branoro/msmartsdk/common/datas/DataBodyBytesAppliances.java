/*
 * Network-side body that carries an already encoded byte array unchanged, in both directions.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 数据实体对象：网络报文返回的byte[]<br>
 */
public class DataBodyBytesAppliances extends DataBodyNetAppliances {

	public static final String NAME = "DataBodyNetBytesAppliances";

	public byte[] mBytes;

	public DataBodyBytesAppliances() {
		super();
	}

	/**
	 * Stores whatever toBytes returns for the given body. The source's own encoding fixes the
	 * content, and a null from it stays null here.
	 */
	public DataBodyBytesAppliances(final DataBodyAppliances dataBodyAppliances) {
		this.mBytes = dataBodyAppliances.toBytes();
	}

	public DataBodyBytesAppliances(byte[] bytes) {
		this.mBytes = bytes;
	}

	@Override
	public byte[] toBytes() {
		return this.mBytes;
	}

	/**
	 * Replaces the stored array with the argument and returns this same instance. Repeated parses
	 * overwrite earlier data.
	 */
	@Override
	public DataBodyAppliances toObject(final byte[] bytes) {

		this.mBytes = bytes;

		return this;
	}

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyNetBytesAppliances<");
		localStringBuffer.append("mBytes:");
		// The hex form of mBytes comes first, then the parent's text.
		localStringBuffer.append(Util.bytesToHexString(this.mBytes));
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}
}
