package com.branoro.msmartsdk.common.datas;

/**
 * 相关接口：固件升级
 * 接口功能：Wifi模组固件升级结果响应
 */
public class DataBodyNetLanWifiFirmwareUpgradeResponse extends DataBodyNetAppliances{

    //升级结果
    private byte mResult;

    /**
     * get 升级结果
     * @return mResult
     */
    public byte getResult() {
        return mResult;
    }

    /**
     * 将字节数组转换成java对象
     * @param data
     * @return 当前对象
     */
    @Override
    public DataBodyNetLanWifiFirmwareUpgradeResponse toObject(byte[] data) {
        // Null or empty input leaves the previous result, initially 0, and still returns this.
        if(data != null && data.length > 0) {
            mResult = data[0];
        }
        return this;
    }
}
