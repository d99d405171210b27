/*
 * Builds a local network broadcast body. The layout is one device-type byte, one SSID length byte
 * and then the SSID's bytes in the platform default charset.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 网络局域网发送广播包
 */
public class DataBodyNetLanBroadcastRequest extends DataBodyNetAppliances {

    private static final int LENGTH_DEVICE_TYPE = 1;

    private static final int LENGTH_SSID_SIZE = 1;

    /**
     * 设备类型
     */
    private byte mDeviceType;

    /**
     * ssid长度
     */
    private byte mSSIDLength;

    /**
     * ssid
     */
    private String mSSID;

    public DataBodyNetLanBroadcastRequest() {
        super();
        // Device type defaults to the byte (byte) 0xff, and the SSID stays null.
        this.mDeviceType = (byte) 0xff;
    }

    /**
     * The implicit super() still runs.
     */
    public DataBodyNetLanBroadcastRequest(byte deviceType, String ssid) {
        this.mDeviceType = deviceType;
        this.mSSID = ssid;
    }

    @Override
    public byte[] toBytes() {
        byte[] body;
        // An empty SSID takes this branch and gives the same two bytes as null, with length 0.
        if (mSSID != null) {
            // Example: SSID "abc" gives 1 + 1 + 3 = 5 bytes, with the text at indexes 2 to 4.
            body = new byte[LENGTH_DEVICE_TYPE + LENGTH_SSID_SIZE + mSSID.getBytes().length];
            body[0] = mDeviceType;
            // Each getBytes call encodes the string again with the same charset, so the length
            // byte, array size and copy all agree. Lengths above 127 become a negative byte.
            body[1] = (byte) mSSID.getBytes().length;
            System.arraycopy(mSSID.getBytes(), 0, body, LENGTH_DEVICE_TYPE + LENGTH_SSID_SIZE,
                    mSSID.getBytes().length);
        } else {
            body = new byte[LENGTH_DEVICE_TYPE + LENGTH_SSID_SIZE];
            body[0] = mDeviceType;
            // ssid为空情况
            body[1] = 0;
        }
        return body;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataBodyNetLanBroadcastRequest{");
        sb.append(" mDeviceType=").append(mDeviceType).append(" | ");
        sb.append(" mSSIDLength=").append(mSSIDLength).append(" | ");
        sb.append(" mSSID='").append(mSSID).append('\'').append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }

}
