package com.branoro.message;

import com.branoro.bean.base.DeviceBean;
import com.branoro.util.Utils;

import java.util.Arrays;

/**
 * Builds a frame from a 10-byte header, the bytes of DeviceBean.toBytes(), and one trailing
 * checksum byte.
 */
public class DeviceMessage {

	/** 长度固定为10 */
	private final static int HEADER_LENGTH = 10;

	/**
	 * 生成消息头
	 * 
	 * @return 消息头
	 * @param bodyLen
	 *            消息体长度
	 * @param deviceType
	 *            设备类型
	 * @param type
	 *            协议版本号
	 * @param version
	 *            消息类型
	 */
	private byte[] getHeaderMessage(byte bodyLen, byte deviceType,
			byte type, byte version) {
		byte[] header = new byte[HEADER_LENGTH];
		// Byte 1 is the body length plus 10, without the checksum; for example, a 5-byte body
		// gives 15. Values above 255 wrap in the byte casts.
		int index = 0;
		header[index++] = -0x56;
		// 消息体长度+消息头长度
		header[index++] = (byte) (bodyLen + HEADER_LENGTH);
		header[index++] = deviceType;
		// 去重复次数
		header[index++] = 0x00;
		// 保留字
		header[index++] = 0x00;
		header[index++] = 0x00;
		header[index++] = 0x00;
		header[index++] = 0x00;
		// 协议版本号
		header[index++] = type;
		// 消息类型
		header[index++] = version;
		// Byte 8 takes the third argument and byte 9 the fourth. getMessage passes the protocol
		// version third and the message type fourth.
		return header;
	}

	/**
	 * 消息头与消息体的和校验
	 * 
	 * @param headerMessage
	 *            完整消息
	 * @param bodyLen
	 *            参与校验的长度
	 * @return 和校验
	 */
	private byte makeSum(byte[] headerMessage, int bodyLen) {
		// 和校验
		byte sum = 0x00;
		// 包括消息头与消息体
		for (int i = 1; i < bodyLen; i++) {
			// The loop starts at index 1, so the first byte is skipped. getMessage passes
			// mess.length - 1, which stops before the checksum slot.
			sum += headerMessage[i];
		}
		sum %= 256;
		// Negates the byte sum, so the summed bytes plus the checksum total 0 mod 256. For
		// example, a sum of 0x30 gives 0xD0.
		sum = (byte) (0xFF - sum + 0x01);
		return sum;
	}

	/**
	 * 生成完整消息
	 * 
	 * @param bean
	 *            数据
	 * @return 完整数据
	 */
	public byte[] getMessage(DeviceBean bean,byte type) {
		// 设备类型
		byte deviceType = bean.deviceType;
		// 消息体
		byte[] messageBody = bean.toBytes();
		// 版本号
		byte proVersion = bean.proVersion;
		// 消息头
		byte[] messageHeader = getHeaderMessage((byte) messageBody.length,
				deviceType, proVersion, type);
		// 数据包
		byte[] mess = new byte[messageHeader.length
				+ messageBody.length + 1];
		// copy数据
		System.arraycopy(messageHeader, 0, mess, 0, messageHeader.length);
		System.arraycopy(messageBody, 0, mess, messageHeader.length,
				messageBody.length);
		// 设置校验
		mess[mess.length - 1] = makeSum(mess,
				messageBody.length + messageHeader.length);
		System.out.println("aaaa : "+Arrays.toString(Utils.parseBytes2HexStr(mess)));
		return mess;
	}
}
