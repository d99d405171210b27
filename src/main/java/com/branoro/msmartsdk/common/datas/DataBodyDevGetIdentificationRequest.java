/*
 * Builds the body of the identification-timing request: toBytes returns a one-byte array holding
 * timeout, and toString logs that value followed by the superclass text.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 设备识别开始计时请求 (消息类型 0x8C)<br>
 * The body is the one timeout byte.
 */
public class DataBodyDevGetIdentificationRequest extends DataBodyDevAppliances {

	private static final long serialVersionUID = 1L;

	/**
	 * 识别计时时长
	 */
	public byte timeout;

	@Override
	public byte[] toBytes() {
		// A timeout above 127 is stored as a negative byte but sent as the same bits, so 200 goes
		// out as 0xC8.
		return new byte[] { timeout };
	}

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyDevGetIdentificationRequest<");
		localStringBuffer.append("timeout:");
		// Appends the signed value, so a timeout of 200 prints as -56.
		localStringBuffer.append(this.timeout);
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}

}
