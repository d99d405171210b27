/*
 * Decodes the reply a device sends back to a LAN broadcast into typed fields: address and port,
 * serial, SSID, identification flags, manufacturer and appliance codes, MAC, protocol version,
 * server-link state, TCP counts and a random code. toObject walks the buffer in one fixed order.
 * Each offset is the sum of the LENGTH_ widths before it plus the variable SSID length read from
 * byte 40. A field is filled only when the buffer is long enough to hold it. Callers read the
 * results through the getters after toObject returns this. A null return means the buffer was
 * null, the SSID length byte was negative, or address conversion failed.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * 设备回复给客户端的广播数据
 */
public class DataBodyNetLanBroadcastResponse extends DataBodyNetAppliances {

    private static final String TAG = "DataBodyNetLanBroadcastResponse";

    //广播方式相关参数
    public static final int DEFAULT_TYPE = -1;
    /**
     * DEFAULT_TYPE (-1) and DEFAULT_TIMEOUT (0) are what the constructor stores, so an
     * identification type of -1 after toObject means the buffer ended before the identification
     * byte.
     */
    public static final int DEFAULT_TIMEOUT = 0;

    //标识类型
    public static final int IDENTIFICATION_TYPE_DEVICE = 0; //设备
    /**
     * Bit 4 of the identification byte is 0 for IDENTIFICATION_TYPE_DEVICE and 1 for this value;
     * toObject reads a single bit, so once parsed the type can only be one of these two.
     */
    public static final int IDENTIFICATION_TYPE_SDK = 1; //SDK

    //配置事件
    public static final int CONFIGURATION_TYPE_FIRST_GENERATION = 0;
    public static final int CONFIGURATION_TYPE_SECOND_GENERATION = 1;
    public static final int CONFIGURATION_TYPE_THIRD_GENERATION = 2;

    //字节拼接各字段长度
    private static final int LENGTH_DEVICE_IP = 4;
    /**
     * Each LENGTH_ constant is the byte width of one field, listed in wire order; toObject adds
     * them up to find every offset, so resizing or reordering one shifts every field after it.
     */
    private static final int LENGTH_DEVICE_PORT = 4;
    private static final int LENGTH_DEVICE_SN = 32;
    /**
     * Width of the byte that gives the SSID length; that stored value, not a constant, is the only
     * term that moves every later offset.
     */
    private static final int LENGTH_SSID_SIZE = 1;
    private static final int LENGTH_IDENTIFICATION_SIZE = 1;
    private static final int LENGTH_IDENTIFICATION_RESERVE_SIZE = 3;
    private static final int LENGTH_UDP_VERSION_SIZE = 4;
    private static final int LENGTH_PROTOCOL_CODE_SIZE = 1;
    private static final int LENGTH_FUNCTION_RESERVE_SIZE = 3;
    private static final int LENGTH_MANUFACTURER_HIGH_SIZE = 1;
    private static final int LENGTH_MANUFACTURER_LOW_SIZE = 1;
    private static final int LENGTH_TYPE_RESERVE_SIZE = 1;
    private static final int LENGTH_TYPE_SIZE = 1;
    private static final int LENGTH_SUBTYPE_HIGH_SIZE = 1;
    private static final int LENGTH_SUBTYPE_LOW_SIZE = 1;
    /**
     * Four bytes after the two subtype bytes; toObject requires them present before it sets the
     * subtype but never stores them.
     */
    private static final int LENGTH_SUBTYPE_RESERVE_SIZE = 4;
    private static final int LENGTH_MAC_SIZE = 6;
    private static final int LENGTH_VERSION_SIZE = 6;
    private static final int LENGTH_IS_CONNECT_SERVER_SIZE = 1;
    /**
     * Only a status byte equal to exactly this value counts as connected; every other value,
     * including 2 or 0xFF, reads as not connected.
     */
    private static final int IS_CONNECT_SERVER = 1;
    private static final int LENGTH_TCP_MAX_SIZE = 1;
    private static final int LENGTH_TCP_CURRENT_SIZE = 1;
    private static final int LENGTH_RANDOM_CODE_SIZE = 16;
    private static final int LENGTH_RESERVE_SIZE = 4;

    /**
     * Empty until toObject sees at least four bytes; then it holds the dotted IPv4 text produced
     * by InetAddress.
     */
    private String mDeviceIP = ""; //TCP服务器IP 设备IP地址
    private int mDevicePort; //TCP服务器Port 设备IP端口
    private String mDeviceSN = ""; //设备SN号
    /**
     * Signed byte: a raw length of 0x80 or above is negative and makes toObject return null, so
     * only SSIDs of 0 to 127 bytes are accepted.
     */
    private byte mSSIDLength;
    private String mSSID = ""; //设备AP热点SSID
    private int mIdentificationType; //标识类型
    /**
     * Low four bits of the identification byte, so 0 to 15 once parsed.
     */
    private int mIdentificationTimeOut; //配置事件
    private byte[] mIdentificationReserve; //预留字段
    private byte mProtocolCode; //UDP协议编码
    private byte[] mFunctionReserve; //功能字段预留
    /**
     * Built from two wire bytes padded with two zero bytes before Util.bytesToInt; mSubType is
     * built the same way.
     */
    private int mManufacturerCode; //厂商编码
    private byte mType; //电器大类
    private int mSubType; //电器子类
    private byte[] mMAC; //设备MAC
    /**
     * Text from Util.bcd2Str over six bytes; null until the buffer reaches that far.
     */
    private String mProtocolVersion; //协议版本
    private boolean isConnectServer; //设备是否连接到服务器，1：已连接 0：未连接
    /**
     * Copied from a signed byte, so raw values 0x80 to 0xFF come out negative; mCurrentTcpCount
     * behaves the same.
     */
    private int mMaxTcpCount; //允许设备连接到客户端最大数量
    private int mCurrentTcpCount; //当前广播请求未断开TCP连接数量
    private int mUdpVersion; //UDP服务版本
    /**
     * Text from Util.bytesToHexString over 16 bytes; null until parsed.
     */
    private String mRandomCode;
    private byte[] mReserve; //预留字段

    /**
     * Stores the sentinels that show the identification byte and UDP version have not been read
     * yet; the other fields keep Java defaults or the empty strings above.
     */
    public DataBodyNetLanBroadcastResponse(){
        mIdentificationType = DEFAULT_TYPE;
        mIdentificationTimeOut = DEFAULT_TIMEOUT;
        mUdpVersion = 0;
    }

    public int getCurrentTcpCount() {
        return mCurrentTcpCount;
    }

    public String getDeviceIP() {
        return mDeviceIP;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    public String getDeviceSN() {
        return mDeviceSN;
    }

    /**
     * Returns the array held by this object, not a copy, so a caller's writes change it; null
     * until the buffer reaches the function reserve bytes. getIdentificationReserve, getMAC and
     * getReserve work the same way.
     */
    public byte[] getFunctionReserve() {
        return mFunctionReserve;
    }

    public byte[] getIdentificationReserve() {
        return mIdentificationReserve;
    }

    public int getIdentificationTimeOut() {
        return mIdentificationTimeOut;
    }

    public int getIdentificationType() {
        return mIdentificationType;
    }

    public byte[] getMAC() {
        return mMAC;
    }

    public int getManufacturerCode() {
        return mManufacturerCode;
    }

    public int getMaxTcpCount() {
        return mMaxTcpCount;
    }

    public byte getProtocolCode() {
        return mProtocolCode;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    public String getRandomCode() {
        return mRandomCode;
    }

    public byte[] getReserve() {
        return mReserve;
    }

    public String getSSID() {
        return mSSID;
    }

    public byte getSSIDLength() {
        return mSSIDLength;
    }

    public int getSubType() {
        return mSubType;
    }

    public byte getType() {
        return mType;
    }

    public int getUdpVersion() {
        return mUdpVersion;
    }

    public boolean isConnectServer() {
        return isConnectServer;
    }

    /**
     * Yields null; this class gets its contents only through toObject.
     */
    @Override
    public byte[] toBytes() {
        return null;
    }

    /**
     * Parses into this object and returns it. An empty array returns this with nothing read. Each
     * block checks the buffer length up to the end of its own field, so a short buffer fills only
     * the leading fields. The rest keep the values they had before the call, which on a reused
     * object means values from an earlier buffer. With SSID length L, a complete frame is 98 + L
     * bytes, so L = 8 needs 106.
     */
    @Override
    public DataBodyNetLanBroadcastResponse toObject(byte[] data) {
        if(data == null) {
            // Reached only for null input; a zero-length array passes this check.
            LogUtils.e(TAG, "byte's length is 0!");
            return null;
        }
        int length = data.length;
        //设备IP地址
        if(length >= LENGTH_DEVICE_IP) try {
            mDeviceIP = InetAddress.getByAddress(new byte[]{data[3], data[2], data[1], data[0]}).getHostAddress();
        } catch (UnknownHostException e){
            // A failure here stops parsing and returns null, with no field after the address
            // touched.
            LogUtils.e(TAG, e.getMessage());
            return null;
        }
        //设备IP端口
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT) {
            // Bytes 4..7 are passed in wire order; the byte order applied is whatever
            // Util.bytesToInt uses.
            byte[] dataDevicePort = new byte[]{data[4], data[5], data[6], data[7]};
            mDevicePort = Util.bytesToInt(dataDevicePort);
        }
        //设备SN号
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN)
            mDeviceSN = new String(data, LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT, LENGTH_DEVICE_SN);
        //SSID字段长度
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE) {
            // Byte 40 holds the SSID length, and it must be read before anything later because it
            // shifts all following offsets. The serial before it is all 32 bytes from offset 8,
            // decoded with the platform default charset, padding included.
            mSSIDLength = data[LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN];
            // A negative length is rejected here, but the address, port and serial set above are
            // not rolled back.
            if (mSSIDLength < 0) {
                LogUtils.e(TAG, "invalid SSID length: " + mSSIDLength);
                return null;
            }
        }
        //设备AP热点SSID
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                + LENGTH_SSID_SIZE + mSSIDLength)
            mSSID = new String(data, LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT
                    + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE, mSSIDLength);
        //标识类型和配置事件
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE){
            // index = 41 + L, the byte straight after the SSID.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE - 1;
            // Shift binds tighter than &, so this isolates bit 4 alone, while the low nibble is
            // the timeout. Example: 0x25 gives type 0 (bit 5 is ignored) and timeout 5.
            mIdentificationType = data[index] >> 4 & 0x1;
            mIdentificationTimeOut = data[index] & 0xf;
        }
        //预留字段
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE){
            // Bytes 42+L to 44+L.
            mIdentificationReserve = new byte[LENGTH_IDENTIFICATION_RESERVE_SIZE];
            System.arraycopy(data, LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                            + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE,
                    mIdentificationReserve, 0, LENGTH_IDENTIFICATION_RESERVE_SIZE);
        }
        //UDP服务版本
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE){
            // UDP version comes from bytes 45+L to 48+L; it stays 0 from the constructor when the
            // buffer is shorter than 49+L.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE;
            byte[] udpVersion = new byte[LENGTH_UDP_VERSION_SIZE];
            System.arraycopy(data, index, udpVersion, 0, LENGTH_UDP_VERSION_SIZE);
            mUdpVersion = Util.bytesToInt(udpVersion);
        }
        //UDP协议编码
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE){
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE;
            // Single byte at 49+L; the +SIZE-1 form picks the last byte of a one-byte field.
            mProtocolCode = data[index + LENGTH_PROTOCOL_CODE_SIZE - 1];
        }
        //功能字段预留
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE){
            mFunctionReserve = new byte[LENGTH_FUNCTION_RESERVE_SIZE];
            // Bytes 50+L to 52+L.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE;
            System.arraycopy(data, index, mFunctionReserve, 0, LENGTH_FUNCTION_RESERVE_SIZE);
        }
        //厂商编码
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE){
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE;
            // Bytes 53+L and 54+L go first, followed by two zeros.
            byte[] manufacturerCode = new byte[]{data[index], data[index + 1], 0, 0};
            mManufacturerCode = Util.bytesToInt(manufacturerCode);
        }
        //电器大类
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE
                + LENGTH_TYPE_SIZE){
            // Byte 55+L is the type reserve and is skipped; the type is byte 56+L.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE;
            mType = data[index];
        }
        //电器子类
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE
                + LENGTH_TYPE_SIZE + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE
                + LENGTH_SUBTYPE_RESERVE_SIZE){
            // Subtype comes from bytes 57+L and 58+L, padded like the manufacturer code. The guard
            // also needs the four reserve bytes 59+L to 62+L, so a buffer of 59+L to 62+L bytes
            // leaves mSubType unset even though its two bytes are present.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE;
            byte[] subType = new byte[]{data[index], data[index + 1], 0, 0};
            mSubType = Util.bytesToInt(subType);
        }
        //设备MAC
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE
                + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE
                + LENGTH_SUBTYPE_RESERVE_SIZE + LENGTH_MAC_SIZE){
            mMAC = new byte[LENGTH_MAC_SIZE];
            // MAC at 63+L to 68+L.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE + LENGTH_SUBTYPE_HIGH_SIZE
                    + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE;
            System.arraycopy(data, index, mMAC, 0, LENGTH_MAC_SIZE);
        }
        //协议版本
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE
                + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE
                + LENGTH_SUBTYPE_RESERVE_SIZE + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE){
            // Version at 69+L to 74+L.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE + LENGTH_SUBTYPE_HIGH_SIZE
                    + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE
                    + LENGTH_MAC_SIZE;
            byte[] version = new byte[LENGTH_VERSION_SIZE];
            System.arraycopy(data, index, version, 0, LENGTH_VERSION_SIZE);
            mProtocolVersion = Util.bcd2Str(version);
        }
        //服务器连接状态
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE
                + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE
                + LENGTH_SUBTYPE_RESERVE_SIZE + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE
                + LENGTH_IS_CONNECT_SERVER_SIZE){
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE + LENGTH_SUBTYPE_HIGH_SIZE
                    + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE
                    + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE;
            // Connection status byte at 75+L.
            byte connectServer = data[index + LENGTH_IS_CONNECT_SERVER_SIZE - 1];
            isConnectServer = connectServer == IS_CONNECT_SERVER;
        }
        //当前广播请求供连接TCP数量
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE
                + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE
                + LENGTH_SUBTYPE_RESERVE_SIZE + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE
                + LENGTH_IS_CONNECT_SERVER_SIZE + LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE){
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE + LENGTH_SUBTYPE_HIGH_SIZE
                    + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE
                    + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE + LENGTH_IS_CONNECT_SERVER_SIZE;
            // Max count at 76+L and current count at 77+L; both share the 78+L guard, so neither
            // is set without the other.
            mMaxTcpCount = data[index + LENGTH_TCP_MAX_SIZE - 1];
            mCurrentTcpCount = data[index + LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE - 1];
        }
        //随机数
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE
                + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE
                + LENGTH_SUBTYPE_RESERVE_SIZE + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE
                + LENGTH_IS_CONNECT_SERVER_SIZE + LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE
                + LENGTH_RANDOM_CODE_SIZE){
            // Random code at 78+L to 93+L.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE + LENGTH_SUBTYPE_HIGH_SIZE
                    + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE
                    + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE + LENGTH_IS_CONNECT_SERVER_SIZE
                    + LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE;
            byte[] randomCode = new byte[LENGTH_RANDOM_CODE_SIZE];
            System.arraycopy(data, index, randomCode, 0, LENGTH_RANDOM_CODE_SIZE);
            mRandomCode = Util.bytesToHexString(randomCode);
        }
        //预留字段
        if (length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE
                + mSSIDLength + LENGTH_IDENTIFICATION_SIZE + LENGTH_IDENTIFICATION_RESERVE_SIZE
                + LENGTH_UDP_VERSION_SIZE + LENGTH_PROTOCOL_CODE_SIZE
                + LENGTH_FUNCTION_RESERVE_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE
                + LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE
                + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE
                + LENGTH_SUBTYPE_RESERVE_SIZE + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE
                + LENGTH_IS_CONNECT_SERVER_SIZE + LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE
                + LENGTH_RANDOM_CODE_SIZE + LENGTH_RESERVE_SIZE){
            mReserve = new byte[LENGTH_RESERVE_SIZE];
            // Last field, 94+L to 97+L, ending the 98+L byte frame.
            int index = LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN
                    + LENGTH_SSID_SIZE + mSSIDLength + LENGTH_IDENTIFICATION_SIZE
                    + LENGTH_IDENTIFICATION_RESERVE_SIZE + LENGTH_UDP_VERSION_SIZE
                    + LENGTH_PROTOCOL_CODE_SIZE + LENGTH_FUNCTION_RESERVE_SIZE
                    + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE
                    + LENGTH_TYPE_RESERVE_SIZE + LENGTH_TYPE_SIZE + LENGTH_SUBTYPE_HIGH_SIZE
                    + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE
                    + LENGTH_MAC_SIZE + LENGTH_VERSION_SIZE + LENGTH_IS_CONNECT_SERVER_SIZE
                    + LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE + LENGTH_RANDOM_CODE_SIZE;
            System.arraycopy(data, index, mReserve, 0, LENGTH_RESERVE_SIZE);
        }
        // Returned even when the buffer stopped short; a type still equal to DEFAULT_TYPE or a
        // null array getter shows how far parsing got.
        return this;
    }

    /**
     * Lists every field, printing byte arrays through Arrays.toString (null arrays print as
     * "null"), then appends the superclass toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataBodyNetLanBroadcastResponse{");
        sb.append(" mDeviceIP='").append(mDeviceIP).append("' | ");
        sb.append(" mDevicePort=").append(mDevicePort).append(" | ");
        sb.append(" mDeviceSN='").append(mDeviceSN).append("' | ");
        sb.append(" mSSIDLength=").append(mSSIDLength).append(" | ");
        sb.append(" mSSID='").append(mSSID).append("' | ");
        sb.append(" mIdentificationType=").append(mIdentificationType).append(" | ");
        sb.append(" mIdentificationTimeOut=").append(mIdentificationTimeOut).append(" | ");
        sb.append(" mIdentificationReserve=").append(Arrays.toString(mIdentificationReserve)).append(" | ");
        sb.append(" mProtocolCode=").append(mProtocolCode).append(" | ");
        sb.append(" mFunctionReserve=").append(Arrays.toString(mFunctionReserve)).append(" | ");
        sb.append(" mManufacturerCode=").append(mManufacturerCode).append(" | ");
        sb.append(" mType=").append(mType).append(" | ");
        sb.append(" mSubType=").append(mSubType).append(" | ");
        sb.append(" mMAC=").append(Arrays.toString(mMAC)).append(" | ");
        sb.append(" mProtocolVersion='").append(mProtocolVersion).append("' | ");
        sb.append(" isConnectServer=").append(isConnectServer).append(" | ");
        sb.append(" mMaxTcpCount=").append(mMaxTcpCount).append(" | ");
        sb.append(" mCurrentTcpCount=").append(mCurrentTcpCount).append(" | ");
        sb.append(" mUdpVersion=").append(mUdpVersion).append(" | ");
        sb.append(" mRandomCode='").append(mRandomCode).append("' | ");
        sb.append(" mReserve=").append(Arrays.toString(mReserve)).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
