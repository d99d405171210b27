/*
 * Builds the 6-byte frame header for a payload: a marker, the frame length, and a byte holding the
 * pad count in its high nibble and type 6 in its low nibble.
 */
package com.branoro.msmartsdk.common.net.secsmarts.algorithmAES;

/**
 * 数据组帧
 *
 */
public class SstMsg2SST {
	
	public static byte[] mark = {(byte)0x83,0x70}; // 数据包头字段
	
	/**
	 * 获取报文头：标识位，数据包长度，数据包流水号，填充字节数与报文类型
	 * @param src 数据源
	 */
	 protected static byte[] getHead(byte[] src){
		byte[] byte_count = new byte[2]; // 数据包流水号
		
		// Byte 5 is overwritten below, so only the 32 reaches the header.
		byte_count[0] = 32;
		byte_count[1] = 0; 
		int htlv_len = 0;// 数据包长度
		// Both branches give the payload plus 2, rounded up to 16, plus 30: 14 bytes gives 46, and
		// 20 bytes gives 32 + 30 = 62.
		if ((src.length+2) % 16 == 0){
			htlv_len = src.length + 32;
		}
		else{
			htlv_len = ((src.length + 2) / 16 + 1)*16 + 30;
		}
		
		int htlv_count=0; // 填充字节数
		// For 20 bytes this is 10. When the payload plus 2 is already a multiple of 16 the count
		// is 16, which overflows the nibble and leaves 0 there.
		htlv_count = 16 - (src.length + 2) % 16;
		
		byte head_type = 6;
		
		byte[] head = new byte[6];//[0]-[1]标识位，[2]-[3]数据包长度，[4]-[5]数据包流水号
	
		
		System.arraycopy(mark,0,head,0,mark.length);
		//把数据包长度的int 写入header的2-3字节
		System.arraycopy(int2bytes(htlv_len),0,head,2,2);
		System.arraycopy(byte_count,0,head,4,2);//4-5字节是count
		// 第5字节：高4位为填充字节数，低4位为报文类型
		head[5] = (byte)(((htlv_count & 0xff)<<4) | (head_type & 0xff));
		
		return head;
	}
	
	/**
	 * 数据转换
	 * @param data
	 */
	protected static byte[] int2bytes(int data){
		byte[] bytedata = new byte[2];
		
		bytedata[0] = (byte)((data>>8) & 0x000000ff); 
		bytedata[1] = (byte)( data & 0x000000ff);

		return bytedata;
	}
	
	

}
