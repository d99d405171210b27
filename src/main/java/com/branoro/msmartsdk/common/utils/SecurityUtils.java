/*
 * Builds and parses messages framed as a 40-byte header, a body and a 16-byte trailer. On the LAN
 * path, getLanEncrypt fills this instance's header fields and AES-encrypts the body through
 * EncodeAndDecodeUtils. buildPacket then lays out the frame and writes an MD5 digest of header
 * plus body into the trailer. getLanDecrypt checks that digest and decrypts. On the WAN path, the
 * frame is built with the trailer left zero, turned into a decimal string and AES-encoded as a
 * whole. getWanDecrypt reverses this and drops the trailer. Both decoders pass their result to
 * BodyManager.parse. Message IDs come from a static counter shared by all instances.
 */
package com.branoro.msmartsdk.common.utils;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;

import java.util.Arrays;
import java.util.Calendar;

public class SecurityUtils {
	
	// 暂作为证明访问来自广域网（WAN）的标识
	protected static final byte DIRECT_WAN = 1;
	
	// 暂作为证明访问来自本地局域网（LAN）的标识
	protected static final byte DIRECT_LAN = 0;
	
	// AES128加密标识
	protected static final byte ENCRYPT_FLAG_AES128 = 1;
	
	// 无加密选项
	protected static final byte ENCRYPT_FLAG_NULL = 0;
	
	// MD5校验选项
	protected static final byte SING_FLAG_MD5 = 1;
	
	// 无校验
	protected static final byte SING_FLAG_NULL = 0;
	
	// 广域网超时时间-10 seconds
	protected static final short TIMEOUT_WAN = 10;
	
	// 局域网超时时间-10 seconds
	protected static final short TIMEOUT_LAN = 10;
	
    private short magic;            //2字节  - 魔术数   报文类型标识（恒定值 0x5A5A）  
    private byte version;          //1字节    协议版本
    
    // 加密标识 (1 字节),其中高4位为数据 校验方式, 低4位为数据 加密方式, 0：无加密; 1：AES 加密.
    private byte signFlag;
    private byte encryptFlag;
    private short length;           // 2字节  - 协议长度 报文头部40字节+报文体的长度+报文尾部16字节（如果是md5摘要）
	private short messageType;      // 2字节  - 消息头  中的 消息类型
	
	/**
	 * Shared by every instance; both encrypt methods read and overwrite it.
	 */
	private static short lastMessageId;
	
	private int messageId;         // 4字节  - 消息头  中的 消息ID   
	private byte[] timestamp;          // 8字节  - 消息头 从低位到高位依次为：毫秒、秒、分、时、日、月、年后两位、年前两位
	private byte[] deviceId = new byte[6];            // 6字节  - 消息头 设备识别码
	private short timeout;         // 2字节  - 消息头 本次会话的超时时长 从收到消息开始算起               
	private short reserved;          // 2字节  - 消息头 保留字节
	/**
	 * The encrypt methods OR bits into this field without clearing it first, so bits set by an
	 * earlier call on the same instance stay set.
	 */
	private byte flags;            // 1字节  - 消息头 一组标志位
	private byte[] extraData = new byte[3];          // 3字节  - 消息头 扩展字节
	 
	// 消息体（即有效载荷）若为加密方式则加密
	private byte[] body;
    
	
	/**
	 * 描述：查找报文头标识(0x5A5A)在原始数据中的位置。
	 * 
	 * @param data
	 * @return 数据包在原始数据数组中的偏移量 本函数返回标识字的下标
	 */
	public static int GetMessageHeader(byte[] data) {
		if (data == null || data.length < 2) {
			return -1;
		}
		// Finds the first pair of consecutive bytes both equal to 90 (0x5A) and returns the index
		// of the first one; for {1, 0x5A, 0x5A} it returns 1, while the decoders accept only 0.
		for (int i = 1; i < data.length; i++) {
			if (data[i] == 90 && data[i - 1] == 90) {
				return i - 1;
			}
		}
		return -1;
	}

	/**
	 * 自增消息ID(局域网)
	 * 
	 * @return
	 */
	private static short nextMessageId() {
		// Wraps from Short.MAX_VALUE (32767) to 1, so generated IDs never become 0 or negative; 0
		// is the value callers pass to ask for a generated ID, and from the initial 0 the first
		// generated ID is 1.
		if (lastMessageId == Short.MAX_VALUE) {
			lastMessageId = 1;
		} else {
			lastMessageId++;
		}
		return lastMessageId;
	}

	/**
	 * 按协议组装报文
	 * 
	 * @return
	 */
	private byte[] buildPacket(boolean needCheck) {
		// length must already include header, body and trailer. Header offsets: magic 0, version
		// 2, flag byte 3, length 4, type 6, message ID 8, timestamp 12, device ID 20, timeout 26,
		// reserved 34, flags 36, extra 37, body 40. Bytes 28 to 33 are never written and stay
		// zero.
		byte result[] = new byte[length];

		// 头部开始
		{
			byte temp[] = Util.shortToByte(magic);
			System.arraycopy(temp, 0, result, 0, temp.length);

			result[2] = version;

			// Check method in the high nibble, encryption method in the low nibble; MD5 (1) with
			// AES (1) gives 0x11.
			result[3] = (byte) (encryptFlag | (signFlag << 4));

			temp = Util.shortToByte(length);
			System.arraycopy(temp, 0, result, 4, temp.length);

			temp = Util.shortToByte(messageType);
			System.arraycopy(temp, 0, result, 6, temp.length);

			temp = Util.intToBytes(messageId);
			System.arraycopy(temp, 0, result, 8, temp.length);

			System.arraycopy(timestamp, 0, result, 12, timestamp.length);

			System.arraycopy(deviceId, 0, result, 20, deviceId.length);

			temp = Util.shortToByte(timeout);
			System.arraycopy(temp, 0, result, 26, temp.length);

			temp = Util.shortToByte(reserved);
			System.arraycopy(temp, 0, result, 34, temp.length);

			result[36] = flags;

			System.arraycopy(extraData, 0, result, 37, extraData.length);
		}
		// 头部结束

		// 消息体开始
		System.arraycopy(body, 0, result, 40, body.length);
		// 消息体结束

		if (needCheck) {
			// 校验开始
			byte checkdata[] = null;
			if (signFlag == SING_FLAG_MD5) {
				// The digest covers everything before the trailer and is written right after the
				// body; when needCheck is false or no digest is computed, the trailer bytes stay
				// zero.
				checkdata = Arrays.copyOfRange(result, 0, 40 + body.length);
				checkdata = EncodeAndDecodeUtils.getInstance().emd5WithoutKey(checkdata);
			} else {
				checkdata = null;
			}
			if (checkdata != null) {
				System.arraycopy(checkdata, 0, result, 40 + body.length, checkdata.length);
			}
			// 校验结束
		}
		return result;
	}

	/**
	 * 获取当前时间的8字节校验时间
	 * 
	 * @return
	 */
	private static byte[] currentTimestamp() {
		// Fills, from low to high: millisecond, second, minute, hour, day, month, the year's last
		// two digits, then its first two. Each value keeps only its low 8 bits, so 300 ms is
		// stored as 44. HOUR is the 12-hour field (0 to 11), MONTH is zero-based, and the year
		// split assumes four digits.
		byte result[] = new byte[8];
		Calendar calendar = Calendar.getInstance();
		String stringYear = String.valueOf(calendar.get(Calendar.YEAR));
		result[0] = (byte) calendar.get(Calendar.MILLISECOND);
		result[1] = (byte) calendar.get(Calendar.SECOND);
		result[2] = (byte) calendar.get(Calendar.MINUTE);
		result[3] = (byte) calendar.get(Calendar.HOUR);
		result[4] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
		result[5] = (byte) calendar.get(Calendar.MONTH);
		result[6] = (byte) Integer.parseInt(stringYear.substring(2, 4));
		result[7] = (byte) Integer.parseInt(stringYear.substring(0, 2));
		return result;
	}
	
	/**
	 * 描述：从底层原始数据中得到关联的设备ID
	 * 
	 * @param data
	 * @return null 转化失败或非法解析
	 */
	public static String getDeviceId(byte[] data) {
		// The device ID occupies offsets 20 to 25, so at least 26 bytes are needed; the six bytes
		// are returned as a hex string.
		if (data == null || data.length < 26) {
			return null;
		}
		byte[] bID = new byte[6];
		System.arraycopy(data, 20, bID, 0, 6);
		String deviceID = Util.bytesToHexString(bID);
		return deviceID;
	}

	/**
	 * 描述：获得最后消息ID
	 * @return
	 */
	public static short getMessageId() {
		return lastMessageId;
	}
	
	/**
	 * 描述：LAN模式下解析解密步骤.将加密过编码为字节数组byte[]的数据返回messageBody消息体对象.
	 * 
	 * @param data 底层数据byte[]
	 * @return 为null时说明解析或解密失败,否则为一个完整的MessageBody对象
	 */
	public DataMessageAppliances getLanDecrypt(byte[] data) {
		// Rejects anything shorter than 46 bytes and any frame whose first two bytes are not the
		// 0x5A5A magic.
		if(null == data || data.length < 46 ){
			return null;
		}
		if(GetMessageHeader(data) != 0){
			return null;
		}
		// 提取DeviceID
		DataMessageAppliances mBody = new DataMessageAppliances();
		mBody.mDeviceID = getDeviceId(data);
		
		// 提取messageId
		byte[] mMessageId = new byte[4];
		System.arraycopy(data, 8, mMessageId, 0, 4);
		mBody.mMessageId = Util.byteToShort(mMessageId);
		
		// 提取messageType
		byte[] mMessageType = new byte[2];
		System.arraycopy(data, 6, mMessageType, 0, 2);
		mBody.mMessageType = Util.byteToShort(mMessageType);
		
		// 从子串中取得加密标识
		byte[] skey = new byte[1];
		System.arraycopy(data, 3, skey, 0, 1);
		// The high nibble is masked but not shifted, so MD5 is read as 0x10. Any nonzero high
		// nibble takes the digest path below, and only a zero nibble means no trailer.
		byte signFlag = (byte)(skey[0] & 0xF0);
		byte encodeType = (byte)(skey[0] & 0x0F);
		
		// 消息体转换为字节流bodyBytes
		byte[] bodyBytes = null;
		if (signFlag == SING_FLAG_NULL) {
			bodyBytes = new byte[data.length-40];
			System.arraycopy(data, 40, bodyBytes, 0, data.length-40);
		}
        else {
        	// The digest path needs at least 56 bytes (40 header plus 16 trailer). The digest is
        	// recomputed over all but the last 16 bytes and must equal them exactly, or the method
        	// returns null.
        	if (data.length < 40 + 16) {
				return null;
			}
        	// 校验并去除末尾16字节的MD5校验码,然后解析报文
			byte[] checkdata = EncodeAndDecodeUtils.getInstance().emd5WithoutKey(Arrays.copyOfRange(data, 0, data.length - 16));
			if (!Arrays.equals(checkdata, Arrays.copyOfRange(data, data.length - 16, data.length))) {
				return null;
			}
			bodyBytes = new byte[data.length-40-16];
			System.arraycopy(data, 40, bodyBytes, 0, data.length-40-16);
        }
		
        // 将bodyBytes从加密状态转换为非加密状态,然后填入mBody
        byte[] dataDecrypt;
        
        // Only a low nibble of exactly 1 triggers decryption; any other value passes the body
        // through unchanged.
        if (encodeType == ENCRYPT_FLAG_AES128) {
        	byte[] body = Arrays.copyOfRange(bodyBytes, 0, bodyBytes.length);
        	LogUtils.d("SecurityUtils", "decrypt bytes:" + Util.bytesToHexString(body));
        	dataDecrypt = EncodeAndDecodeUtils.getInstance().daes32WithoutKey(body);
        }
        else {
        	dataDecrypt = bodyBytes;
        }
		DataBodyBytesAppliances bodyByte = new DataBodyBytesAppliances();
		bodyByte.mBytes = dataDecrypt;
		mBody.mDataBody = bodyByte;
		
		// 解析数据流
		BodyManager parse = new BodyManager();
		parse.parse(mBody);
		return mBody;
	}
	
	/**
	 * 描述:LAN模式下按协议使用AES128加密并添加协议头生成报文.
	 * @param udpIp 设备识别码(十进制字符串)
	 * @param mMessageType 消息类型
	 * @param messageID 消息ID
	 * @param data 消息体内容bytes
	 * @return 报文字节数组 如果获取失败则返回null
	 */
	public byte[] getLanEncrypt(String udpIp, short mMessageType, short messageID, byte[] data) {
		
		if (TextUtils.isEmpty(udpIp) || data == null) {
			LogUtils.e("SecurityUtils", "getLanEncrypt failed : params is invalid");
			return null;
		}
		
		final boolean needCheck = true;
		
		// Every header field the frame needs is set here, except extraData and flags, which keep
		// whatever this instance already holds.
		this.magic = (short) 0x5A5A;         // 魔术开始标志固定0x5A5A
		this.version = (byte) 0x01;          // 当前版本号固定0x01
		this.encryptFlag = ENCRYPT_FLAG_AES128;  // 消息体加密标识： AES加密
		this.signFlag = SING_FLAG_MD5;     // 数据校验方式MD5
		this.messageType = mMessageType;     // 使用参数作为消息类型 
	
		// A nonzero ID also becomes the shared counter's value, so passing 100 and then 0 produces
		// 101.
		lastMessageId = (messageID == 0) ? lastMessageId : messageID;			// 传入非0的ID时记为最后消息ID
		this.messageId = (messageID == 0 ? nextMessageId() : messageID);		// 若传入的messaegID为0，则自动生成新id，否则使用传入的id
		
		this.timestamp = currentTimestamp();						// 获取当前系统时间戳
		this.timeout = 0;                                           // 超时时间，单位秒
		// udpIp is a decimal number string; it is converted to hex and then to bytes for the
		// 6-byte device ID slot.
		this.deviceId = Util.hexStringToBytes(Util.decToHexString(udpIp));  // 设置Device ID
		this.reserved = 0;

		// flags 标识 使用位或操作
		this.flags = (byte) (this.flags | (mMessageType == 64 ? 0 : 2));
		this.flags = (byte) (this.flags | DIRECT_LAN);
		
		this.body = data;

		// 消息体加密开始
		{
			byte bodyEncrypt[];
			if (this.encryptFlag == ENCRYPT_FLAG_AES128) {
				byte body[] = Arrays.copyOfRange(this.body, 0, this.body.length);
				LogUtils.d("SecurityUtils", "encrypt bytes:" + Util.bytesToSpaceHexString(body));
				bodyEncrypt = EncodeAndDecodeUtils.getInstance().eaes32WithoutKey(body);
			} else {
				bodyEncrypt = this.body;
			}
			this.body = bodyEncrypt;
		}
		// 消息体加密结束

		// 记录长度
		this.length = (short) (40 + this.body.length + 16);
		
		return buildPacket(needCheck);
	}

	/**
	 * 描述：WAN模式下解析步骤.将AES128编码的报文字符串转换为messageBody消息体对象.
	 * 
	 * @param data AES128编码的报文字符串
	 * @return 为null时说明解析失败,否则为一个完整的MessageBody对象
	 */
	public DataMessageAppliances getWanDecrypt(String data) {
		if (data == null) {
			return null;
		}
		// The whole frame was AES-encoded as one decimal-digit string, so it is decoded back to
		// bytes before any header field can be read.
		byte[] bytes = Util.decStringToBytes(Util.decodeAES128(data));
		if (bytes == null || bytes.length < 46) {
			return null;
		}
		if (GetMessageHeader(bytes) != 0) {
			return null;
		}
		// 提取DeviceID
		DataMessageAppliances mBody = new DataMessageAppliances();
		mBody.mDeviceID = getDeviceId(bytes);
		
		// 提取messageId
		byte[] mMessageId = new byte[4];
		System.arraycopy(bytes, 8, mMessageId, 0, 4);
		mBody.mMessageId = Util.byteToShort(mMessageId);
		
		// 提取messageType
		byte[] mMessageType = new byte[2];
		System.arraycopy(bytes, 6, mMessageType, 0, 2);
		mBody.mMessageType = Util.byteToShort(mMessageType);
		
		System.arraycopy(bytes, 3, new byte[1], 0, 1);
		
		// 去除末尾16字节的校验码,取出消息体
		if (bytes.length < 40 + 16) {
			return null;
		}
		byte[] bodyBytes = new byte[bytes.length-40-16];
		System.arraycopy(bytes, 40, bodyBytes, 0, bytes.length-40-16);
		
		DataBodyBytesAppliances bodyByte = new DataBodyBytesAppliances();
		bodyByte.mBytes = bodyBytes;
		mBody.mDataBody = bodyByte;
		
		// 解析数据流
		BodyManager parse = new BodyManager();
		parse.parse(mBody);
		return mBody;
	}
	
	/**
	 * 描述:WAN模式下按协议添加协议头生成报文,并将整个报文AES128编码.
	 * @param cloudId 设备识别码
	 * @param messageID 消息ID
	 * @param data 消息体内容bytes
	 * @return 编码后的报文字符串 如果获取失败则返回null
	 */
	public String getWanEncrypt(String cloudId, short messageID, byte[] data) {
		
		if (data == null || TextUtils.isEmpty(cloudId)) {
			LogUtils.e("SecurityUtils", "getWanEncrypt failed : params invalid");
			return null;
		}

		this.deviceId = Util.hexStringToBytes(Util.decToHexString(cloudId));
		
		this.magic = (short) 0x5A5A;         // 协议开始标志固定0x5A5A
		this.version = (byte) 0x01;          // 当前版本号固定0x01
		this.encryptFlag = ENCRYPT_FLAG_AES128;  // 消息体加密标识： AES加密
		this.signFlag = SING_FLAG_MD5;     // 数据校验方式MD5
		// The caller cannot choose the type on this path; it is always 0x20, with a 10-second
		// timeout.
		this.messageType = 0x20;             // 消息类型固定0x20
		
		lastMessageId = (messageID == 0) ? lastMessageId : messageID;
		this.messageId = (messageID == 0 ? nextMessageId() : messageID);	// 当传入的messaegID为0时，才自动生成新ID
		
		this.timestamp = currentTimestamp();						// 获取当前系统时间戳
		this.timeout = TIMEOUT_WAN;                                 // 单位秒 超时时间
		this.reserved = 0;

		// flags 标识 使用位或操作
		this.flags = (byte) (this.flags | DIRECT_LAN);
		// Bit value 2 is always set here, unlike the LAN path, which skips it for type 64.
		this.flags = (byte) (this.flags | 2);

		this.body = data;

		this.length = (short) (40 + this.body.length + 16);
		
		// Passing false leaves the 16 trailer bytes zero even though length counts them; the body
		// itself is not encrypted separately, only the whole encoded frame.
		byte[] result = buildPacket(false);
		
		return Util.encodeAES128(Util.bytesToDecString(result));
	}
}
