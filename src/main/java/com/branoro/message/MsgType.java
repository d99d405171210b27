package com.branoro.message;

/**
 * 消息类别 0x02:设备控制 0x03:设备状态查询 0x05:异常上报
 */
public interface MsgType {
	/** 0x01:设备发现 */
	byte DEVICE_DISCOVER = 0x01;
	/** 0x02:设备控制 */
	byte DEVICE_CONTROL = 0x02;
	/** 0x03:设备状态查询 */
	byte DEVICE_QUERY = 0x03;
	/** 0x04:设备运行状态 */
	byte DEVICE_RUN = 0x04;
	/** 0x05:异常上报 */
	byte DEVICE_EXCEPTIONR = 0x05;

	/**
	 * 0x0A lies outside the 0x01–0x05 list in the interface comment.
	 */
	byte DEVICE_INFO = 0x0A;
}
