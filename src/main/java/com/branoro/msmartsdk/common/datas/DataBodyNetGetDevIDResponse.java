/*
 * Parses a device-ID reply of exactly 42 bytes. Bytes 0 to 3 are an error code, bytes 4 to 35 a
 * 32-byte serial number and bytes 36 to 41 a 6-byte device ID. The serial number and ID are parsed
 * only when the error code is 0.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 获取设备ID返回
 */
public class DataBodyNetGetDevIDResponse extends DataBodyNetAppliances {
    private static final long serialVersionUID = 1637071464280370423L;

    public static final int LENGTH_ERROR_CODE = 4;

    public static final int LENGTH_DEVICE_SN = 32;

    public static final int LENGTH_DEVICE_ID = 6;

    /**
     * 错误码
     */
    public int mErrorCode;

    /**
     * 序列号
     */
    public String mDeviceSN;

    /**
     * 设备ID
     */
    public String mDeviceID;

    public byte[] mData;

    @Override
    public byte[] toBytes() {
        return mData;
    }

    @Override
    public DataBodyAppliances toObject(final byte[] bytes) {

        // Any other length, or null, returns null and leaves mData untouched.
        if (bytes == null
                || bytes.length != (LENGTH_ERROR_CODE + LENGTH_DEVICE_ID + LENGTH_DEVICE_SN)) {

            return null;
        }

        mData = bytes;

        // 获取错误码
        byte[] errorCodes = new byte[LENGTH_ERROR_CODE];
        System.arraycopy(bytes, 0, errorCodes, 0, errorCodes.length);

        mErrorCode = Util.bytesToInt(errorCodes);

        // A nonzero error code stops parsing early. mDeviceSN and mDeviceID keep their previous
        // values, but mData already holds the new reply.
        if (mErrorCode != 0) {
            return this;
        }

        // 获取序列号
        byte[] sn = new byte[LENGTH_DEVICE_SN];
        System.arraycopy(bytes, LENGTH_ERROR_CODE, sn, 0, sn.length);

        // Decodes with the platform default charset and keeps every byte, including any trailing
        // padding.
        mDeviceSN = new String(sn);

        // 获取设备ID
        byte[] deviceID = new byte[LENGTH_DEVICE_ID];
        System.arraycopy(bytes, LENGTH_ERROR_CODE + LENGTH_DEVICE_SN, deviceID, 0,
                deviceID.length);

        // The device ID is stored as the decimal text of the 6 bytes as Util.bytesToLong reads
        // them, not as hex.
        mDeviceID = String.valueOf(Util.bytesToLong(deviceID));

        return this;
    }

}
