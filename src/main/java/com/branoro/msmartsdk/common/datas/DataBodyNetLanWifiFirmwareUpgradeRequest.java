package com.branoro.msmartsdk.common.datas;

/**
 * 相关接口：固件升级
 * 接口功能：请求Wifi模组固件升级
 */
public class DataBodyNetLanWifiFirmwareUpgradeRequest extends DataBodyNetAppliances {

    //设备IP地址，默认0；为0时只发送保留字节
    private int mIP = 0;

    //保留 1byte
    private byte mReserved;

    /**
     * get 设备IP地址
     * @return mIP
     */
    public int getIP() {
        return mIP;
    }

    /**
     * get 保留 1byte
     * @return mReserved
     */
    public byte getReserved() {
        return mReserved;
    }

    /**
     * set 设备IP地址
     * @param mIP
     */
    public void setIP(int mIP) {
        this.mIP = mIP;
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
        // The IP value 0 means "no IP". Only the reserved byte is sent then.
        byte[] data;
        if(mIP == 0){
            data = new byte[1];
            data[0] = mReserved;
        }else{
            // Five bytes: the reserved byte, then the IP most significant byte first. Example:
            // 0xC0A80101 gives [r, C0, A8, 01, 01].
            data = new byte[5];
            data[0] = mReserved;
            data[4] = (byte) (mIP & 0xFF);
            data[3] = (byte) ((mIP >> 8) & 0xFF);
            data[2] = (byte) ((mIP >> 16) & 0xFF);
            data[1] = (byte) ((mIP >> 24) & 0xFF);
        }
        return data;
    }
}
