/*
 * Parses the router setup reply into a result byte and a failure-reason byte.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 设置路由器返回
 */
public class DataBodyNetConfigWifiResponse extends DataBodyNetAppliances {
	private static final long serialVersionUID = -3030753203877648336L;

	/**
	 * 设置结果
	 */
	public byte result;

	/**
	 * 失败原因
	 */
	public byte failReason;

	@Override
	public byte[] toBytes() {
		// This reply is only received, so it has no encoding.
		return null;
	}

	@Override
	public DataBodyNetConfigWifiResponse toObject(byte[] bytes) {
		// At least two bytes are needed. Otherwise both fields keep their previous values and this
		// is still returned.
		if (null != bytes && bytes.length > 1) {
			this.result = bytes[0];
			this.failReason = bytes[1];
		}
		return this;
	}

}
