package com.branoro.msmartsdk.common.datas;

/**
 * 相关接口：固件升级
 * 接口功能：Wifi模组版本信息响应
 */
public class DataBodyNetWifiFirmwareVersionResponse extends DataBodyNetAppliances {

    /**
     * Minimum accepted body length, though only the first six bytes are read.
     */
    public static final int LENGTH_ALL = 20;

    private byte mFunctionCode; //功能码
    private short mHardwareAndProtocol;  //硬件和协议版本号：2byte，版本号扩大100倍,十进制
    private byte mVersion; //版本号 1byte
    private byte mYear; //年
    private byte mWeeks; //多少周

    /**
     * Turns a BCD byte into its decimal value, e.g. 0x25 to 25. Nibbles above 9 are not rejected,
     * and results over 127 wrap negative in the byte.
     */
    private byte bcd2int(byte b) {
        int firstPos = ((b & 0xf0) >> 4) * 10;
        int lastPos = b & 0xf;
        return (byte) (firstPos + lastPos);
    }

    /**
     * get 功能码
     * @return mFunctionCode
     */
    public byte getFunctionCode() {
        return mFunctionCode;
    }

    /**
     * get 硬件和协议版本号：2byte，版本号扩大100倍,十进制
     * @return mHardwareAndProtocol
     */
    public short getHardwareAndProtocol() {
        return mHardwareAndProtocol;
    }

    /**
     * get 版本号 1byte
     * @return mVersion
     */
    public byte getVersion() {
        return mVersion;
    }

    /**
     * get 多少周
     * @return mWeeks
     */
    public byte getWeeks() {
        return mWeeks;
    }

    /**
     * get 年
     * @return mYear
     */
    public byte getYear() {
        return mYear;
    }

    /**
     * 将字节数组转换成java对象
     *
     * @param data
     * @return DataBodyNetWifiFirmwareVersionResponse
     */
    @Override
    public DataBodyNetWifiFirmwareVersionResponse toObject(byte[] data) {
        // Shorter input returns null without touching any field.
        if(data == null || data.length < LENGTH_ALL) return null;

        mFunctionCode = bcd2int(data[0]);
        // Two BCD bytes form the version times 100. Example: 01 23 gives 1 * 100 + 23 = 123.
        mHardwareAndProtocol = (short) (bcd2int(data[1]) * 100 + bcd2int(data[2]));
        mVersion = bcd2int(data[3]);
        mYear = bcd2int(data[4]);
        mWeeks = bcd2int(data[5]);

        return this;
    }
}
