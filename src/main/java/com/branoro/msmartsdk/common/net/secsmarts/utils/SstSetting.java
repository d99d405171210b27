package com.branoro.msmartsdk.common.net.secsmarts.utils;

public class SstSetting {
    public static final String BROADCAST_IP = "255.255.255.255";				//广播ip地址
	/**
	 * Where LAN discovery is sent: BROADCAST_IP unless a run points it at another address (e.g.
	 * 127.0.0.1, where the appliance stand-in listens).
	 */
	private static volatile String broadcastAddress = BROADCAST_IP;

	public static String getBroadcastAddress() {
		return broadcastAddress;
	}

	public static void setBroadcastAddress(String address) {
		broadcastAddress = address == null || address.isEmpty() ? BROADCAST_IP : address;
	}
	public static final int SM3BLOCKSIZE = 64;							// sm3分块大小
	public static final int SM4BLOCKSIZE = 16;							//sm4的分块大小
	public static final int AES_BLOCK_LENGTH = 16;						//AES分块大小
	public static final int HAND_SHACK_RECV_BUF_LEN = 128;				//服务端发回的握手包空间
	public static final int KA_RECVTIMEOUT = 5000;						//心跳时间
	/**
	 * 0x20 = 32 bytes.
	 */
	public static final int KAMSG_LENGTH = 0x20;						//心跳包大小
	public static final int HASH_LENGTH = 32;							//hash长度
	/**
	 * SstSocket.receive allows bodies of at most 10240 - 8 = 10232 bytes.
	 */
	public static final int RECVBUF_LENGTH = 10240;					//tcp接收包空间
	
	public static final byte RESPONSE_CMD = 0x1;						//服务集回应命令
	public static final byte TCP_DATA_CMD = 0x3;						// TCP传送数据
	public static final byte CIPHERSND_CMD = 0x6;               //sst加密发送，关闭设备端心跳
	public static final byte PLAINSND_CMD = 0xF;					    //sst明文发送，开启设备端心跳
	public static final byte VERSION = 0x20;						//sst版本号
	
	public static final int DEVICE_STATUS_AP = 0;				//设备用来ap模式
	public static final int DEVICE_STATUS_STATION = 1;			//设备用来连接到wifi模式
	/**
	 * SstSocket.receive reads exactly this many bytes before deciding the body length.
	 */
	public static final int HEAD_LENGTH = 8;					//sst头长度
	public static final Boolean SUPPORT_LEGACY = true;
	
	/**
	 * Stays -1 when passed to setSendCount, since % keeps the sign.
	 */
	public static final int SST_START_CNT = -1;
	
	public static final int UDPID_LENGTH = 16;				//udp包标识范围
	/**
	 * 0xFFFA = 65530; 0xFFFF = 65535.
	 */
	public static final int MAX_UDP_CNT = 0xFFFA;				//	udp包最大值
	public static final int MAX_TCP_CNT = 0xFFFF;				//tcp包最大值 
	public static final int NO_USED_UDP_CNT = 0xFFFF;			//udp无用包
	public static final int CNT_RETATION_OFFSET = 65500;
}
