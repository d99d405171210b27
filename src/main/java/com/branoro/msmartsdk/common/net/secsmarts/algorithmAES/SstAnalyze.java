/*
 * Splits a received frame into parts at fixed offsets: a 6-byte header with a big-endian length at
 * bytes 2-3 and a flag byte at 5, then the ciphertext, a 32-byte hash and, in "udp" mode, a
 * trailing 16-byte id. The mode passed to the constructor fixes UDPID_LEN, and every tail offset
 * depends on it. No method checks lengths, so a short buffer throws
 * ArrayIndexOutOfBoundsException.
 */
package com.branoro.msmartsdk.common.net.secsmarts.algorithmAES;

/*
 * 分析数据包，将数据包分割成各部分
 */
public class SstAnalyze {
	
	protected int HEAD_LEN;	
	protected int UDPID_LEN = 0;
	
	
	public SstAnalyze(String mode){
		HEAD_LEN = 6; 
		if ("udp".equals(mode)){
			UDPID_LEN = 16;
		}
		
	}
	
	/*
	 * 获取整个报文总长度
	 * @param buff 接收的数据包
	 */
	public int getLength(byte[] buff){				
		byte[] temp = new byte[2];
		System.arraycopy(buff, 2, temp, 0, 2);
		return bytesToInt(temp, 0);
	}
	
	/*
	 * 将接收报文的长度转换为SET帧长度
	 */
	protected byte[] setLength(byte[] buff){
		byte[] byteLen = new byte[2];
		System.arraycopy(buff, 2, byteLen, 0, 2);
		// Rewrites bytes 2-3 of the passed array in place and returns that same array; in udp mode
		// a length of 112 becomes 96.
		int setLength = bytesToInt(byteLen, 0) - UDPID_LEN;
		System.arraycopy(intToBytes2(setLength), 0, buff, 2, 2);
		return buff;
	}
	
	
	/*
	 * 报文头
	 * 
	 */
	protected byte[] getHead(byte[] buff){		
		
		byte[] byteHead = new byte[HEAD_LEN];
		System.arraycopy(buff, 0, byteHead, 0, HEAD_LEN);
			
		return byteHead;
	}
	/**
	 * 获取报文中的包流水号
	 * @param buff 接收到的数据
	 * @return 包流水号
	 */
	protected int getCount(byte[] buff){
		byte[] temp = new byte[2];
		System.arraycopy(buff, 0, temp, 0, 2);
		
		return bytesToInt(temp, 0);
	}
	
	/**
	 * 获取报文增量编号，用于胶囊解析
	 * @param buff
	 */
	protected int getAddNum(byte[] buff){
		// Masking with 0x0f drops the sign extension from the shift, giving 0-15; byte 0xA6 gives
		// 10.
		byte temp = (byte)((buff[5]>>4)&0x0f);
		
		return temp;
		
	}
	/**
	 * 报文命令
	 * @param buff
	 */
	protected byte[] getCmd(byte[] buff){
		byte[] cmd = new byte[1];
		System.arraycopy(buff, 5, cmd, 0, 1);
		
		return cmd;
		
	}
	
	/**
	 * 获取完整密文
	 * @param buff
	 */
	protected byte[] getCiphertext(byte[] buff){	
		// Example: a 70-byte TCP frame yields 70 - 32 - 0 - 6 = 32 bytes, starting at offset 6.
		byte[] temp = new byte[buff.length - 32 - UDPID_LEN - HEAD_LEN];//报文总长度-32（hash校验长度）-16（udp包id申请长度，TCP包没有该字段）-6（报文头）
		System.arraycopy(buff, HEAD_LEN, temp, 0, temp.length);
			
		return temp;
	}
	
	
	/**
	 * 获取密文hash-sha
	 * @param buff
	 */
	protected byte[] getHash(byte[] buff){
		byte[] temp = new byte[32];
		System.arraycopy(buff, buff.length - 32 - UDPID_LEN, temp, 0, 32);//倒数第16（udp包id申请长度）到49字节（包id+hash长度）
		return temp;
	}
	
	/**
	 * 获取明文
	 * @param buff 接收到的数据包
	 */
	protected byte[] getPlainText(byte[] buff){	
		byte[] temp = new byte[buff.length - UDPID_LEN - 8];//报文总长度-16（udp包id申请长度，TCP包没有该字段）-8
		System.arraycopy(buff, 8, temp, 0, temp.length);
			
		return temp;
	}
	
	/**
	 * 获取SST包id，udp包将SST帧的最后16字节作为标识id
	 * @param buff
	 */
	protected byte[] getUdpID(byte[] buff){		
		byte[] byteID = null;
		// Returns null in TCP mode, so callers must check the result before using it.
		if (UDPID_LEN != 0){
			byteID = new byte[16];
			System.arraycopy(buff, buff.length - UDPID_LEN, byteID, 0, UDPID_LEN);
		}				
		
		return byteID;
	}
	
	
	/**   
	 * 将两个字节数组转换为int类型
	 * @param buff
	 * @param offset
	 */
	protected int bytesToInt(byte[] buff, int offset) {
		int value = 0;		
		// Unsigned big-endian read with range 0-65535, so {0x01, 0x02} gives 258.
		value = (buff[offset] & 0x000000FF) <<  8 | (buff[offset+1] & 0x000000FF);
		return value;
	}
	
	/**
	 * int转换为两个字节的byte
	 * @param value
	 */
	protected byte[] intToBytes2(int value){
		byte[] buf = new byte[2];
		// Only the low 16 bits are kept, so 65536 writes 0x00 0x00.
		buf[0] = (byte) ((value >> 8) & 0xff);
		buf[1] = (byte) (value & 0xff);
		
		return buf;
		
	}

}
