/*
 * Parses the device wireless configuration reply, whose first byte is an error code to compare
 * with the RESULT_ constants.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 设备无线网络配置返回
 */
public class DataBodyNetConfigureDeviceResponse extends DataBodyNetAppliances {

    /**
     *成功
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * SSID无效
     */
    public static final int RESULT_FAILED_SSID_INVALID = 1;

    /**
     * Password无效
     */
    public static final int RESULT_FAILED_PASSWORD_INVALID = 2;

    /**
     * DevicedId无效
     */
    public static final int RESULT_FAILED_VID_INVALID = 3;

    /**
     * 错误码
     */
    private byte mErrorCode;

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public byte getErrorCode() {
        // The value is a signed byte, so comparing it with the int constants widens it first.
        return mErrorCode;
    }

    @Override
    public DataBodyNetConfigureDeviceResponse toObject(byte[] bytes) {
        // A null or empty input returns null rather than this, so callers must check before using
        // the result.
        if (bytes == null || bytes.length < 1) {
            return null;
        }
        // Only byte 0 is read; any further bytes are ignored.
        mErrorCode = bytes[0];
        return this;
    }
}
