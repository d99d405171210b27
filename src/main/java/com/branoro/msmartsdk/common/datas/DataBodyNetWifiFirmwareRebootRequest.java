package com.branoro.msmartsdk.common.datas;

/**
 * 相关接口：固件升级
 * 接口功能：请求Wifi模组重启
 */
public class DataBodyNetWifiFirmwareRebootRequest extends DataBodyNetAppliances {

    private byte mReserved; //保留 1byte

    /**
     * get 保留 1byte
     * @return mReserved
     */
    public byte getReserved() {
        return mReserved;
    }

    /**
     * set 保留 1byte
     * @param reserved
     */
    public void setReserved(byte reserved) {
        this.mReserved = reserved;
    }

    /**
     * 将java对象转换成字节数组
     */
    @Override
    public byte[] toBytes() {
        // Always a one-byte body holding just the reserved byte.
        return new byte[] {mReserved};
    }
}
