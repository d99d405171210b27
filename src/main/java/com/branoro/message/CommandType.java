package com.branoro.message;

/**
 * -0x40 and -0x38 are the signed byte forms of 0xC0 and 0xC8.
 */
public interface CommandType 
{
	//发送命令
	byte REQ_40 = 0x40;
	//发送查询命令
	byte REQ_41 = 0x41;
	//发送异常
	byte REQ_B0 = (byte) 0xB0;
	//刷新IP
	byte REQ_B5 = (byte) 0xb5;
	//获取设备信息
	byte REQ_B1 = (byte) 0xb1;
	
	//返回结果
	byte RESP_40 = -0x40;
	//返回查询结果
	byte RESP_48 = -0x38;
	//返回异常
	byte RESP_A1 = (byte) 0xa1;
	//返回设备心跳
	byte RESP_AO = (byte) 0xa0;
	
}
