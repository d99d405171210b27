/*
 * Decodes a fixed 56-byte login reply into an integer error code and two hex-string keys. It keeps
 * the raw array, so toBytes hands back that same array.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 相关接口:登入接口
 * 接口功能:登入服务器
 */
public class DataBodyNetLoginServerResponse extends DataBodyNetAppliances{

    //错误码
    private int mErrorCode;

    //数字签名
    public String mSignKey;

    //数据交互密钥
    public String mDataKey;

    private byte[] mData;

    public static final int LENGTH_ERROR_CODE = 4;
    public static final int LENGTH_DATA_KEY = 16;
    public static final int LENGTH_SIGN_KEY = 36;

    /**
     * 将java对象转换成字节数组
     */
    @Override
    public byte[] toBytes() {
        return mData;
    }

    /**
     * 将字节数组转换成java对象
     *
     * @param data
     * @return 当前对象，长度不符时返回null
     */
    @Override
    public DataBodyAppliances toObject(byte[] data) {
        // Any length other than 4 + 16 + 36 = 56 bytes returns null and leaves earlier values
        // unchanged.
        if(data == null || data.length != LENGTH_ERROR_CODE + LENGTH_DATA_KEY +LENGTH_SIGN_KEY)
            return null;
        mData = data;
        byte[] error = new byte[LENGTH_ERROR_CODE];
        System.arraycopy(data, 0, error, 0, LENGTH_ERROR_CODE);
        mErrorCode = Util.bytesToInt(error);
        byte[] signKey = new byte[LENGTH_SIGN_KEY];
        // The sign key comes before the data key on the wire, bytes 4..39 then 40..55, which
        // differs from the order of the constants.
        System.arraycopy(data, LENGTH_ERROR_CODE, signKey, 0, LENGTH_SIGN_KEY);
        mSignKey = Util.bytesToHexString(signKey);
        byte[] dataKey = new byte[LENGTH_DATA_KEY];
        System.arraycopy(data, LENGTH_ERROR_CODE + LENGTH_SIGN_KEY, dataKey, 0, LENGTH_DATA_KEY);
        mDataKey = Util.bytesToHexString(dataKey);
        return this;
    }
}
