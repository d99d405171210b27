/*
 * Parses a random-code reply of exactly 40 bytes: a 4-byte error code, then 36 code bytes kept as
 * a hex string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 获取临时授权码返回
 */
public class DataBodyNetGetRandomCodeResponse extends DataBodyNetAppliances {

    public static final int LENGTH_ACCESS_TOKEN = 36;

    public static final int LENGTH_ERROR_CODE = 4;

    /**
     * 错误码
     */
    public int mErrorCode;

    /**
     * 随机码
     */
    public String mRandomCode;

    public byte[] mData;

    @Override
    public byte[] toBytes() {
        return mData;
    }

    @Override
    public DataBodyAppliances toObject(byte[] bytes) {

        // Null or any length other than 40 returns null.
        if (bytes == null
                || bytes.length != (LENGTH_ACCESS_TOKEN + LENGTH_ERROR_CODE)) {

            return null;
        }

        mData = bytes;

        // 获取错误码
        byte[] errorCodes = new byte[LENGTH_ERROR_CODE];
        System.arraycopy(bytes, 0, errorCodes, 0, errorCodes.length);
        // Unlike DataBodyNetGetDevIDResponse, parsing does not stop on a nonzero error code.
        mErrorCode = Util.bytesToInt(errorCodes);

        // 获取随机码
        byte[] accessToken = new byte[LENGTH_ACCESS_TOKEN];
        System.arraycopy(bytes, LENGTH_ERROR_CODE, accessToken, 0, accessToken.length);
        // mRandomCode is filled even when mErrorCode is nonzero, so callers should check the error
        // code first.
        mRandomCode = Util.bytesToHexString(accessToken);

        return this;
    }
}
