/*
 * Device body that carries a raw byte array together with a command type, without interpreting the
 * bytes.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 数据实体对象：用来携带byte[]报文<br>
 */
public class DataBodyDevBytesAppliances extends DataBodyDevAppliances {

	/**
	 * Fixed serialization ID, so that serialized instances stay compatible while the class's shape
	 * is kept.
	 */
	private static final long serialVersionUID = -4665574633188341963L;

	public final static String NAME = "DataBodyDevBytesAppliances";

	public byte[] mBytes;

	public DataBodyDevBytesAppliances() {
		super();
	}

	public DataBodyDevBytesAppliances(final byte commandType, final byte[] bytes) {
		super(commandType);
		this.mBytes = bytes;
	}

	/**
	 * Keeps the source's command type and takes its encoded bytes. For example, a plain
	 * DataBodyDevAppliances source yields a single zero byte. A null source throws
	 * NullPointerException.
	 */
	public DataBodyDevBytesAppliances(final DataBodyDevAppliances dataBodyAppliances) {
		super(dataBodyAppliances.mCommandType);
		this.mBytes = dataBodyAppliances.toBytes();
	}

	@Override
	public byte[] toBytes() {
		return this.mBytes;
	}

	@Override
	public DataBodyDevAppliances toObject(final byte[] bytes) {

		// Only the bytes change; mCommandType keeps its value.
		this.mBytes = bytes;

		return this;
	}

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyDevBytesAppliances<");
		localStringBuffer.append("mBytes:");
		// Prints the bytes in hex, then the parent's text, which includes the command type.
		localStringBuffer.append(Util.bytesToHexString(this.mBytes));
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}
}
