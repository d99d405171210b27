package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 分配设备ID请求 (消息类型 0x43)<br>
 * Body: serial number (32 bytes, zero padded) then device ID (6 bytes), the same field order and
 * sizes as {@link DataBodyNetGetDevIDResponse} without its error code.
 */
public class DataBodyNetAssignDevIDRequest extends DataBodyNetAppliances {

    private static final long serialVersionUID = 1L;

    public static final int LENGTH_DEVICE_SN = DataBodyNetGetDevIDResponse.LENGTH_DEVICE_SN;

    public static final int LENGTH_DEVICE_ID = DataBodyNetGetDevIDResponse.LENGTH_DEVICE_ID;

    /**
     * 设备ID (16进制字符串，12位)
     */
    public String mDeviceID;

    /**
     * 序列号
     */
    public String mDeviceSN;

    @Override
    public byte[] toBytes() {
        byte[] body = new byte[LENGTH_DEVICE_SN + LENGTH_DEVICE_ID];

        // A longer SN is cut to 32 bytes; a shorter one leaves zero bytes at the end.
        if (mDeviceSN != null) {
            byte[] sn = mDeviceSN.getBytes();
            System.arraycopy(sn, 0, body, 0, Math.min(sn.length, LENGTH_DEVICE_SN));
        }

        // The hex ID is written in the same byte order as the message header's device ID.
        byte[] deviceID = Util.hexStringToBytes(mDeviceID);
        System.arraycopy(deviceID, 0, body, LENGTH_DEVICE_SN, Math.min(deviceID.length, LENGTH_DEVICE_ID));

        return body;
    }

    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("DataBodyNetAssignDevIDRequest<");
        localStringBuilder.append("mDeviceID:");
        localStringBuilder.append(this.mDeviceID);
        localStringBuilder.append("mDeviceSN:");
        localStringBuilder.append(this.mDeviceSN);
        localStringBuilder.append(super.toString());
        localStringBuilder.append(">");
        return localStringBuilder.toString();
    }

}
