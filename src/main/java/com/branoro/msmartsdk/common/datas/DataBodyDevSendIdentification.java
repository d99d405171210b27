package com.branoro.msmartsdk.common.datas;

/**
 * 组播后模块识别请求 (消息类型 0x8B)<br>
 * The request carries no data; its body is one reserved byte.
 */
public class DataBodyDevSendIdentification extends DataBodyDevAppliances {

	private static final long serialVersionUID = 1L;

	private byte mReserved; //保留 1byte

	@Override
	public byte[] toBytes() {
		return new byte[] { mReserved };
	}

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyDevSendIdentification<");
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}

}
