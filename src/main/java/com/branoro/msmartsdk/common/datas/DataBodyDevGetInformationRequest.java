package com.branoro.msmartsdk.common.datas;

/**
 * 获取设备A0信息请求 (消息类型 0x20)<br>
 * A device body starts with its command byte, so the request is the single byte 0xA0. The reply
 * [0xA0, device type, sub type low, sub type high] is parsed by
 * {@link DataBodyDevGetInformationResponse}.
 */
public class DataBodyDevGetInformationRequest extends DataBodyDevAppliances {

	private static final long serialVersionUID = 1L;

	public DataBodyDevGetInformationRequest() {
		super(DEV_CMD_GET_INFORMATION);
	}

	@Override
	public byte[] toBytes() {
		return new byte[] { mCommandType };
	}

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyDevGetInformationRequest<");
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}

}
